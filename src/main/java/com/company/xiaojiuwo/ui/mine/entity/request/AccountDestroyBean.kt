package com.company.xiaojiuwo.ui.mine.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 注销账号请求 */
data class AccountDestroyBean(val captcha: String, val userId: String = UserInfoManager.getUserId())
