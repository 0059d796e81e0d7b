package com.company.xiaojiuwo.ui.product.entity.request

/** 限购校验的商品项 */
data class Item(
    val commodityId: String,
    val commodityName: String,
    val commodityNumber: String,
    val commoditySize: String
)
