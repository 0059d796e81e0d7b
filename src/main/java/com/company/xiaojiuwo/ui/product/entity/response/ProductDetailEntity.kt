package com.company.xiaojiuwo.ui.product.entity.response

/** 商品详情实体 */
data class ProductDetailEntity(
    val commodityInfo1: ProductDetailCommodityEntity,
    val sizeList: List<Size>?,
    val rebateSwitch: String?,
    val isAddShop: String?
) {
    /** 规格 */
    data class Size(val commodityId: String, val commoditySize: String)
}
