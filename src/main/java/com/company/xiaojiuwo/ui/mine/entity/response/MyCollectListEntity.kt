/*
 * Holds one page of collected goods from the server; each Item describes one product.
 */
package com.company.xiaojiuwo.ui.mine.entity.response

/** 收藏商品列表实体 */
data class MyCollectListEntity(val items: List<Item>) {
    data class Item(
        val commodityId: String,
        val commodityName: String,
        val commodityThumb: String,
        val commoditySize: String,
        val price: String
    )
}
