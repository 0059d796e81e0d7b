package com.company.xiaojiuwo.ui.order.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 订单列表请求，orderState 为空时查全部（取值同 OrderListEntity.Order.orderState） */
data class OrderListBean(
    val orderState: String = "",
    val pageNo: Int = 1,
    val pageSize: Int = 10,
    val userId: String = UserInfoManager.getUserId()
)
