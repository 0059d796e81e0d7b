package com.company.xiaojiuwo.ui.mine.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 用户资产请求 */
data class UserAssetInfoBean(val userId: String = UserInfoManager.getUserId())
