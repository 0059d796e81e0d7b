package com.company.xiaojiuwo.ui.vip.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 会员权益列表请求 */
data class VipRightBean(val userId: String = UserInfoManager.getUserId())
