package com.company.xiaojiuwo.ui.selectshop.entity.request

/** 附近门店列表请求 */
data class ShopListBean(val shopCityId: String, val longitude: Double, val latitude: Double)
