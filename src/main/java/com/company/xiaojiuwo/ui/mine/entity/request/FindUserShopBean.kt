package com.company.xiaojiuwo.ui.mine.entity.request

import com.company.xiaojiuwo.manager.ShopInfoManager
import com.company.xiaojiuwo.manager.UserInfoManager

/** 心头好列表请求 */
data class FindUserShopBean(
    val userId: String = UserInfoManager.getUserId(),
    val shopId: String = ShopInfoManager.getShopId()
)
