package com.company.xiaojiuwo.ui.shoppingcar.entity.request

import com.company.xiaojiuwo.manager.ShopInfoManager
import com.company.xiaojiuwo.manager.UserInfoManager

/** 加入购物车请求，freezeType 为冰镇数量 */
data class AddShoppingCarBean(
    val commodityId: String,
    val commodityNumber: Int,
    val freezeType: Int,
    val userId: String = UserInfoManager.getUserId(),
    val shopId: String = ShopInfoManager.getShopId()
)
