package com.company.xiaojiuwo.ui.winehouse.entity.request

/** 酒馆推荐商品请求 */
data class PubsRecommendBean(
    val userId: String?,
    val pubsId: String,
    val shopId: String?,
    val pageNo: Int,
    val pageSize: Int
)
