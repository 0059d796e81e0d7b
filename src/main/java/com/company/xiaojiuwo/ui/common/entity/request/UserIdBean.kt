package com.company.xiaojiuwo.ui.common.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 当前用户id请求 */
data class UserIdBean(val userId: String = UserInfoManager.getUserId())
