package com.company.xiaojiuwo.ui.promotesales.entity.request

/** 按活动查询可提货门店请求 */
data class MerchantListByTinyShopBean(
    val userId: String,
    val shopCityId: String,
    val longitude: String,
    val latitude: String,
    val commodityId: String,
    val activityId: String,
    val commNum: String
)
