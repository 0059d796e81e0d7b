package com.company.xiaojiuwo.ui.groupbuyorder.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 拼团订单列表请求 */
data class GroupOrderListBean(
    val pageNo: Int = 1,
    val pageSize: Int = 10,
    val userId: String = UserInfoManager.getUserId()
)
