/*
 * Response listing finished invite orders, each with an order id, a mobile and realTotal kept as a
 * string.
 */
package com.company.xiaojiuwo.ui.invitegetmoney.entity.response

/** 已完成的邀请订单实体 */
data class FinishListEntity(val list: List<Order>) {
    data class Order(val orderId: String, val mobile: String, val realTotal: String)
}
