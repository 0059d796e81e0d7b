package com.company.xiaojiuwo.ui.topay.entity.request

/** 配送规则请求 */
data class SendInfoBean(val userId: String, val shopId: String, val distance: String)
