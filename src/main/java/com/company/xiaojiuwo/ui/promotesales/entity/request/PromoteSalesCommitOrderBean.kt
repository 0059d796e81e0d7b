package com.company.xiaojiuwo.ui.promotesales.entity.request

import com.company.xiaojiuwo.manager.ShopInfoManager
import com.company.xiaojiuwo.manager.UserInfoManager

/** 提交订单请求：购物车结算时 shoppingCartIds 为选中的购物车id（逗号分隔） */
data class PromoteSalesCommitOrderBean(
    val shoppingCartIds: String = "",
    val userId: String = UserInfoManager.getUserId(),
    val shopId: String = ShopInfoManager.getShopId()
)
