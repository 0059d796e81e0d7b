/*
 * Gift card detail response: the inner data holds orders, each with the goods lines shown in the
 * detail dialog.
 */
package com.company.xiaojiuwo.ui.mygiftcard.entity.response

/** 礼品卡明细实体 */
data class MyGiftDetailNewEntity(val data: Data) {
    data class Data(val orderList: List<OrderList>) {
        data class OrderList(val orderId: String, val orderDetail: List<OrderDetail>) {
            data class OrderDetail(val imageUrl: String, val itemTitle: String, val quantity: Int)
        }
    }
}
