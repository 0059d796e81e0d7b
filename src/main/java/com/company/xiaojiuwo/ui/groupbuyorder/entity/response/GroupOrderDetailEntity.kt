package com.company.xiaojiuwo.ui.groupbuyorder.entity.response

/** 拼团订单详情实体，instanceId 为所在拼团，personCount 为参团人数 */
data class GroupOrderDetailEntity(
    val orderId: String,
    val instanceId: String,
    val orderState: String,
    val thumbPhoto: String,
    val commodityName: String,
    val orderAmount: Double,
    val personCount: String
)
