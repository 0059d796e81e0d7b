package com.company.xiaojiuwo.ui.category.entity.request

/**
 * 分类商品列表请求：isHaveGoods/priceRank/discountRank 为 "" 原始、"1"、"2"
 */
data class ProductBean(
    var isHaveGoods: String = "",
    var discountRank: String = "",
    var priceRank: String = "",
    var labelingId: String = "",
    var content: String = "",
    var pageNo: Int = 1,
    var firstClassifyId: String = "",
    var secondClassifyId: String = "",
    var userId: String = "",
    var storeId: String = ""
)
