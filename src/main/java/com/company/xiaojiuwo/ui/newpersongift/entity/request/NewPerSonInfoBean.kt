package com.company.xiaojiuwo.ui.newpersongift.entity.request

import com.company.xiaojiuwo.manager.ShopInfoManager
import com.company.xiaojiuwo.manager.UserInfoManager

/** 新人有礼商品列表请求 */
data class NewPerSonInfoBean(
    val userId: String? = UserInfoManager.getUserId(),
    val storeId: String? = ShopInfoManager.getShopId(),
    val activityId: String,
    val pageNo: Int,
    val pageSize: Int = 20,
    val type: String? = null
)
