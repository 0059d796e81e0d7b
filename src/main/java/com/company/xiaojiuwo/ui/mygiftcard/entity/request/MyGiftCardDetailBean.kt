package com.company.xiaojiuwo.ui.mygiftcard.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 礼品卡明细请求 */
data class MyGiftCardDetailBean(val orderId: String, val userId: String = UserInfoManager.getUserId())
