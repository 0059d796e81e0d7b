/*
 * Holds one buy-A-get-B gift. isUseNum is private, so no getter is generated to clash with the
 * isUseNum() function that exposes it.
 */
package com.company.xiaojiuwo.ui.product.entity.response

/** 买A送B的赠品实体 */
data class GiveProductEntity(
    val commId: String,
    val commodityName: String,
    val commodityThumb: String,
    val commNum: String,
    private val isUseNum: String
) {
    fun isUseNum() = isUseNum
}
