package com.company.xiaojiuwo.ui.product.entity.response

/** 商品详情-商品信息实体 */
data class ProductDetailCommodityEntity(
    val commodityId: String,
    val carouselPhoto1: String?,
    val carouselPhoto2: String?,
    val carouselPhoto3: String?,
    val videoPath: String?,
    val commodityName: String,
    val summary: String?,
    val freeShipping: String?,
    var isCollect: String?,
    val price: String,
    val proPrice: String,
    val originalPrice1: String?,
    val commodityLabel: String,
    val astrictPriceApp: String,
    val averageScore: String,
    val activityDescribes: List<String>?,
    val activityAbComms: List<GiveProductEntity>?,
    val buyAGiveBNum: String,
    val rulesGiftComms: List<RulesGiftComm>?,
    val detailsPhoto1: String?,
    val detailsPhoto2: String?,
    val detailsPhoto3: String?,
    val detailsPhoto4: String?,
    val detailsPhoto5: String?,
    val isReturnMoney: String,
    val returnMoney: String,
    val commodityPackage: List<CommodityPackage>?,
    val commodityIconThumb: String?,
    val commoditySize: String,
    val frozenCount: String,
    val qty: String
) {
    /** 满额赠品 */
    data class RulesGiftComm(
        val commodityName: String,
        val commodityThumb: String,
        val fullPrice: String,
        val commNum: String
    )

    /** 组套商品 */
    data class CommodityPackage(
        val goodId: String,
        val goodName: String,
        val goodNum: String,
        val goodThumb: String
    )
}
