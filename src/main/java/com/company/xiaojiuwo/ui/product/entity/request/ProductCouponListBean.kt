package com.company.xiaojiuwo.ui.product.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 商品可用优惠券请求 */
data class ProductCouponListBean(
    val commodityId: String,
    val userId: String = UserInfoManager.getUserId()
)
