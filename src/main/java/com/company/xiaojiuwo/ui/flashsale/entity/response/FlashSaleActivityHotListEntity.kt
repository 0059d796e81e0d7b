package com.company.xiaojiuwo.ui.flashsale.entity.response

/** 限时抢购热门商品实体 */
data class FlashSaleActivityHotListEntity(
    val list: List<Commodity>?,
    val beginTime: String,
    val endTime: String,
    val nowTime: String
) {
    /** 抢购商品，activityPrice 抢购价、price 原价 */
    data class Commodity(
        val commodityId: String,
        val activityId: String,
        val commodityName: String,
        val commodityThumb: String,
        val activityPrice: String,
        val price: String
    )
}
