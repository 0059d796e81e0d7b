package com.company.xiaojiuwo.ui.groupbuyorder.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 拼团订单详情请求 */
data class GroupOrderDetailBean(
    val orderId: String,
    val userId: String = UserInfoManager.getUserId()
)
