package com.company.xiaojiuwo.ui.groupbuy.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 参团请求：instanceId 为要加入的团 */
data class GroupBuyJoinInstanceBean(
    val instanceId: String,
    val userId: String = UserInfoManager.getUserId()
)
