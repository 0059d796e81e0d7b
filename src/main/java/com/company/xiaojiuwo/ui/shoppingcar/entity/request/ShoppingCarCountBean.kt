package com.company.xiaojiuwo.ui.shoppingcar.entity.request

import com.company.xiaojiuwo.manager.ShopInfoManager
import com.company.xiaojiuwo.manager.UserInfoManager

/** 当前用户、当前门店的购物车请求 */
data class ShoppingCarCountBean(
    val userId: String = UserInfoManager.getUserId(),
    val shopId: String = ShopInfoManager.getShopId()
)
