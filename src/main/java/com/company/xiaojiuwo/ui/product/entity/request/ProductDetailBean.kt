package com.company.xiaojiuwo.ui.product.entity.request

import com.company.xiaojiuwo.manager.ShopInfoManager
import com.company.xiaojiuwo.manager.UserInfoManager

/** 商品详情请求（门店商品，含用户收藏状态） */
data class ProductDetailBean(
    val commodityId: String,
    val userId: String = UserInfoManager.getUserId(),
    val shopId: String = ShopInfoManager.getShopId()
)
