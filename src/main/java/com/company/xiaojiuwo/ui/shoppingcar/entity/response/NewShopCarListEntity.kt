package com.company.xiaojiuwo.ui.shoppingcar.entity.response

/** 购物车列表实体，promotionInfo 为活动信息的JSON文本 */
data class NewShopCarListEntity(
    val commodity: Commodity,
    val commodityTotal: String,
    val NULPrice: String,
    val ifProLosePrice: String,
    val PULPrice: String,
    val promotionInfo: Any?
)
