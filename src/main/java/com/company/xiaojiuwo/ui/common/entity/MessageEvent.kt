package com.company.xiaojiuwo.ui.common.entity

/** 支付结果事件：0 成功，1/2 失败 */
data class MessageEvent(val code: Int)
