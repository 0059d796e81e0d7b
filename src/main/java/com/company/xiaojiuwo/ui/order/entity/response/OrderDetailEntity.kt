/*
 * Order detail response, wrapped in orders. Its goods reuse OrderListEntity.Commodity, and
 * OrderDetailActivity passes createTime and currentTimeMillis to TimeUtils to build the payTime
 * extra.
 */
package com.company.xiaojiuwo.ui.order.entity.response

/** 订单详情实体，orderState 取值同 OrderListEntity；createTime 为 "yyyy-MM-dd HH:mm:ss"，currentTimeMillis 为服务器当前时间（毫秒数或同格式） */
data class OrderDetailEntity(val orders: Orders) {
    data class Orders(
        val orderId: String,
        val orderType: String,
        val orderState: String,
        val createTime: String,
        val currentTimeMillis: String,
        val realTotal: String,
        val deliveryFee: String,
        val shopName: String,
        val consignee: String,
        val mobile: String,
        val address: String,
        val commodityList: List<OrderListEntity.Commodity>
    )
}
