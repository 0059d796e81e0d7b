package com.company.xiaojiuwo.ui.news.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 消息列表请求 */
data class NotificationListBean(
    val pageNo: Int = 1,
    val pageSize: Int = 20,
    val userId: String = UserInfoManager.getUserId()
)
