package com.company.xiaojiuwo.ui.inventgift.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 邀请有礼活动请求 */
data class InventGiftBean(val userId: String = UserInfoManager.getUserId())
