package com.company.xiaojiuwo.ui.flashsale.entity.response

/** 限时抢购活动详情实体 */
data class FlashSaleActivityDetailEntity(
    val commodityId: String?,
    val remark: String?,
    val activityPrice: String,
    val orderLimit: String,
    val beginTime: String,
    val endTime: String,
    val nowTime: String
)
