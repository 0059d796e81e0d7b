/*
 * Promotion summary for the cart; each PromotionDetail in the map is one name and amount row shown
 * by ShoppingCarDiscountsAdapter.
 */
package com.company.xiaojiuwo.ui.shoppingcar.entity.response

/** 购物车活动优惠信息 */
data class PromotionInfo(
    val promotionTotalPrice: String?,
    val promotionDetailMap: MutableMap<String, PromotionDetail>
) {
    data class PromotionDetail(val name: String, val amount: String)
}
