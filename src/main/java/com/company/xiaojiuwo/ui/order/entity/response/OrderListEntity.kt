/*
 * One page of orders; OrderCenterFragment stops paging once pageNo reaches totalPage, and
 * Commodity is shared with OrderDetailEntity.
 */
package com.company.xiaojiuwo.ui.order.entity.response

/**
 * 订单列表实体
 * orderState：1待付款 2待收货 3已完成 4已取消
 */
data class OrderListEntity(val list: List<Order>, val totalPage: Int) {
    data class Order(
        val orderId: String,
        val orderType: String,
        val orderState: String,
        val createTime: String,
        val realTotal: String,
        val commodityList: List<Commodity>
    )

    /**
     * commodityNumber is text and both order screens show it as-is after an x.
     */
    data class Commodity(
        val commodityId: String,
        val commodityName: String,
        val commodityThumb: String,
        val commoditySize: String,
        val price: String,
        val commodityNumber: String
    )
}
