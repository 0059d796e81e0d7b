package com.company.xiaojiuwo.ui.topay.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 零元订单支付请求 */
data class OrderPayPriceZeroBean(val orderId: String, val userId: String = UserInfoManager.getUserId())
