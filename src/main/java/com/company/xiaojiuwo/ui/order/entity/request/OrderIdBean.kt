package com.company.xiaojiuwo.ui.order.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 订单id请求 */
data class OrderIdBean(val orderId: String, val userId: String = UserInfoManager.getUserId())
