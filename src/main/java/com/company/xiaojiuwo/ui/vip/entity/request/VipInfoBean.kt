package com.company.xiaojiuwo.ui.vip.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 会员信息请求 */
data class VipInfoBean(val type: String, val userId: String = UserInfoManager.getUserId())
