package com.company.xiaojiuwo.ui.selectshop.entity.response

/** 门店实体 */
data class ShopEntity(
    val kilometer: String,
    val isCheck: Boolean,
    val remoteDistance: String,
    val latitude: String,
    val actualDeliveryFee: String,
    val longitude: String,
    val shopAddress: String,
    val organizationId: String,
    val organizeCode: String,
    val shopName: String,
    val minPriceLimit: String,
    val deliveryFee: String,
    val tel: String,
    val startTime: String?,
    val endTime: String?,
    val shopType: String,
    val shopId: String = "",
    val storesScore: String = "",
    val synthesizeScore: String = ""
)
