package com.company.xiaojiuwo.ui.mine.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 意见反馈请求 */
data class FeedbackBean(val content: String, val userId: String = UserInfoManager.getUserId())
