package com.company.xiaojiuwo.ui.shoppingcar.entity.response

/** 购物车商品：普通商品和满赠分组 */
data class Commodity(
    val commodityList: List<CommodityX>,
    val fullPresentList: List<FullPresent>
) {
    /** 满赠分组 */
    data class FullPresent(val fulllist: List<CommodityX>)
}
