/*
 * Gift card list response; state, column1, receiveCardName and orderDetail may be null, and each
 * detail line carries an image, title, quantity and optional sku.
 */
package com.company.xiaojiuwo.ui.mygiftcard.entity.response

/** 我的礼品卡列表实体，state：1未使用（column1 为赠送人），2待取货，其他为已转赠/已提货 */
data class MyGiftEntity(val orderList: List<Order>) {
    data class Order(
        val orderId: String,
        val state: String?,
        val column1: String?,
        val receiveCardName: String?,
        val orderDetail: List<OrderDetail>?
    ) {
        data class OrderDetail(val imageUrl: String, val itemTitle: String, val quantity: Int, val skuId: String?)
    }
}
