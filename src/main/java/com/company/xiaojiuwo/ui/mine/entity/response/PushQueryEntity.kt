package com.company.xiaojiuwo.ui.mine.entity.response

/** 推送开通状态实体，state 为 1 时已开通 */
data class PushQueryEntity(val state: Int)
