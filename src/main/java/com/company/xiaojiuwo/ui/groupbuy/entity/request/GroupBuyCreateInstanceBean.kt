package com.company.xiaojiuwo.ui.groupbuy.entity.request

import com.company.xiaojiuwo.manager.ShopInfoManager
import com.company.xiaojiuwo.manager.UserInfoManager

/** 开团请求：activityId 为拼团活动，订单在当前门店取货 */
data class GroupBuyCreateInstanceBean(
    val activityId: String,
    val userId: String = UserInfoManager.getUserId(),
    val shopId: String = ShopInfoManager.getShopId()
)
