package com.company.xiaojiuwo.ui.topay.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 订单支付请求，payType：0微信，2云闪付 */
data class OrderPayBean(
    val orderId: String,
    val activityId: String,
    val payType: String,
    val userId: String = UserInfoManager.getUserId()
)
