package com.company.xiaojiuwo.ui.mine.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 实名认证请求 */
data class RealNameAuthBean(
    val name: String,
    val cardNumber: String,
    val userId: String = UserInfoManager.getUserId()
)
