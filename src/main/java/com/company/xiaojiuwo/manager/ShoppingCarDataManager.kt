/*
 * Derives shopping-cart figures from lists of CommodityX whose numbers are held as strings: the
 * new-user discount, the order total, item and gift counts, the display price and whether any item
 * is frozen. It also turns a promotion payload into PromotionInfo with Gson and flattens a
 * promotion map into a list. Each sum parses fields with toInt or toFloat inside a try block, so
 * the first unparsable value ends the loop and the partial sum so far is returned.
 * getSelectGiveCount is the exception, because an inner try skips only the faulty gift.
 * getAllPayProductList merges selected items and full-present gifts into one list that these sums
 * can take.
 */
package com.company.xiaojiuwo.manager

import android.text.TextUtils
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.Commodity
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.CommodityX
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.PromotionInfo
import com.google.gson.Gson

/**
 * 购物车数据处理
 */
object ShoppingCarDataManager {

    /**
     * 活动信息数据转换
     */
    fun promotionInfoConvert(promotionInfo: Any?): PromotionInfo? {
        if (promotionInfo == null) return null
        // The payload is turned into text with toString, and an empty result returns null instead
        // of being handed to Gson.
        val json = promotionInfo.toString()
        if (json == "") {
            return null
        }
        return Gson().fromJson(
            json,
            PromotionInfo::class.java
        )
    }

    /**
     * 优惠活动详情Map转List
     */
    fun mapConvertList(promotionDetailMap: MutableMap<String, PromotionInfo.PromotionDetail>): ArrayList<PromotionInfo.PromotionDetail> {
        val arrayList = ArrayList<PromotionInfo.PromotionDetail>()
        // Keys are dropped, and the list follows the map's iteration order, which is insertion
        // order for a LinkedHashMap.
        promotionDetailMap.forEach { entry ->
            arrayList.add(entry.value)
        }
        return arrayList
    }

    /**
     * 获取 新用户优惠金额
     */
    fun getNewUserDiscountsAmount(commodityList: List<CommodityX>): Float {
        var result = 0.0f
        // A failed parse anywhere in the loop skips every later item, and the total gathered so
        // far is returned.
        try {
            for (p in commodityList) {
                // An item counts only if all four fields are non-empty; otherwise it adds nothing.
                if (!TextUtils.isEmpty(p.price) && !TextUtils.isEmpty(p.astrictPriceApp) &&
                    !TextUtils.isEmpty(p.commodityNumber) && !TextUtils.isEmpty(p.astrictQty)
                ) {
                    // The smaller of quantity and limit is used; for example, price "10",
                    // astrictPriceApp "6", commodityNumber "5" and astrictQty "2" give num "2",
                    // which adds (10-6)*2 = 8.
                    val num = if (p.commodityNumber.toInt() < p.astrictQty.toInt()) {
                        p.commodityNumber
                    } else {
                        p.astrictQty
                    }
                    result += (p.price.toFloat() - p.astrictPriceApp.toFloat()) * num.toInt()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 获取 订单总金额
     */
    fun getOrderTotalAmount(commodityList: List<CommodityX>): Float {
        var result = 0.0f
        try {
            for (p in commodityList) {
                // Items with an empty commodityTotal are skipped, not treated as an error.
                if (!TextUtils.isEmpty(p.commodityTotal)) {
                    result += p.commodityTotal.toFloat()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 已选商品数量
     */
    fun getSelectProductCount(commodityList: List<CommodityX>): Int {
        var result = 0
        try {
            for (p in commodityList) {
                if (!TextUtils.isEmpty(p.commodityNumber)) {
                    result += p.commodityNumber.toInt()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 赠品数量
     */
    fun getSelectGiveCount(commodityList: List<CommodityX>): Int {
        var result = 0
        try {
            for (p in commodityList) {
                if (!TextUtils.isEmpty(p.commodityNumber)) {
                    // A gift counts when the bought quantity reaches buyAGiveBNum and isUseNum()
                    // parses to zero or more. For example, commodityNumber "3", buyAGiveBNum "2"
                    // and commNum "1" add 1. commNum is added once per gift and is not scaled by
                    // how many multiples were bought.
                    if (!p.activityAbComms.isNullOrEmpty()) {
                        for (gift in p.activityAbComms!!) {
                            // With this inner try, one bad gift is skipped while the remaining
                            // gifts and items are still counted.
                            try {
                                if (p.commodityNumber.toInt() >= p.buyAGiveBNum.toInt()
                                    && gift.isUseNum().toInt() >= 0
                                ) {
                                    result += gift.commNum.toInt()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 获取 商品数量+赠品数量计算总共数量
     */
    fun getProductCountTotal(commodityList: List<CommodityX>): Int {
        return getSelectProductCount(commodityList) + getSelectGiveCount(commodityList)
    }

    /**
     * Price priority: a non-empty astrictPriceApp first, then proPrice if it parses above 0 and
     * the user is VIP, else price. For example, astrictPriceApp "", proPrice "8" and price "10"
     * give "8" for a VIP and "10" otherwise. An unparsable proPrice stays 0 and falls through to
     * price.
     */
    fun getPrice(data: CommodityX): String? {
        var proPrice = 0f
        try {
            proPrice = data.proPrice.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return if (!TextUtils.isEmpty(data.astrictPriceApp)) {//新人秒杀
            data.astrictPriceApp
        } else {
            if (proPrice > 0 && UserInfoManager.isVip()) {
                data.proPrice
            } else {
                data.price
            }
        }
    }

    /**
     * 判断是否有冰冻商品
     */
    fun isHaveIce(productList: List<CommodityX>): Boolean {
        for (product in productList) {
            var frozenCount = 0
            try {
                // A null frozenCount makes the !! throw, and that is caught like a parse error, so
                // the item counts as 0 frozen.
                frozenCount = product.frozenCount!!.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (frozenCount > 0) {
                // The loop returns at the first item with a positive frozenCount.
                return true
            }
        }
        return false
    }

    /**
     * 获取所有将要支付的商品：选中的商品 + 商品满赠的赠品
     */
    fun getAllPayProductList(commodity: Commodity): List<CommodityX> {
        // The result is a new list: commodityList first, then each full-present list's items in
        // order, so the inputs are not modified.
        val selectProductAllList = ArrayList<CommodityX>()
        selectProductAllList.addAll(commodity.commodityList)
        for (fullPresent in commodity.fullPresentList) {
            selectProductAllList.addAll(fullPresent.fulllist)
        }
        return selectProductAllList
    }

}
