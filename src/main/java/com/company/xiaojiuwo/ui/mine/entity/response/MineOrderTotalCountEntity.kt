package com.company.xiaojiuwo.ui.mine.entity.response

/** 我的订单各状态数量实体 */
data class MineOrderTotalCountEntity(
    val waitPayCount: Int,
    val waitReceiveCount: Int,
    val finishCount: Int,
    val cancelCount: Int
)
