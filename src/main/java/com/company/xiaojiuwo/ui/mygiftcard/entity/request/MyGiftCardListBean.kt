package com.company.xiaojiuwo.ui.mygiftcard.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 我的礼品卡列表请求 */
data class MyGiftCardListBean(val userId: String = UserInfoManager.getUserId())
