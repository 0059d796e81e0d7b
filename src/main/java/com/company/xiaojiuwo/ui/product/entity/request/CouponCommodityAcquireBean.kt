package com.company.xiaojiuwo.ui.product.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 领取商品优惠券请求 */
data class CouponCommodityAcquireBean(
    val outActivityId: String,
    val commodityId: String,
    val userId: String = UserInfoManager.getUserId()
)
