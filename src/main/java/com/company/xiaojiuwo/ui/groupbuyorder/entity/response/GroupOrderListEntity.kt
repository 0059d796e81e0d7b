/*
 * Mirrors the group-buy order list reply. Each order has display strings, a Double amount and
 * three Int fields, and column11 is its only nullable field.
 */
package com.company.xiaojiuwo.ui.groupbuyorder.entity.response

/** 拼团订单列表实体 */
data class GroupOrderListEntity(val list: List<Order>) {
    data class Order(
        val orderId: String,
        val orderDate: String,
        val orderState: String,
        val thumbPhoto: String,
        val commodityName: String,
        val commoditySize: String,
        val orderAmount: Double,
        val unifiedOrder: Int,
        val shareInstance: Int,
        val deliveryCode: Int,
        val returnType: String,
        val column11: String?
    )
}
