package com.company.xiaojiuwo.ui.product.entity.response

/** 商品列表实体 */
data class ProductListEntity(
    val count: Int,
    val totalPage: Int,
    val commodityList: List<Commodity>
) {
    /** defaultCommodity 为 "1" 时按 defaultUrlAndroid 跳转 */
    data class Commodity(
        val commodityId: String,
        val commodityName: String,
        val commodityThumb: String,
        val commoditySize: String,
        val price: String,
        val defaultCommodity: String?,
        val defaultUrlAndroid: String
    )
}
