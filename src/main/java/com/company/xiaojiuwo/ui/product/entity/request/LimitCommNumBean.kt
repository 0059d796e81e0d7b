package com.company.xiaojiuwo.ui.product.entity.request

import com.company.xiaojiuwo.manager.ShopInfoManager
import com.company.xiaojiuwo.manager.UserInfoManager

/** 限购校验请求 */
data class LimitCommNumBean(
    val products: ArrayList<Item>,
    val userId: String = UserInfoManager.getUserId(),
    val shopId: String = ShopInfoManager.getShopId()
)
