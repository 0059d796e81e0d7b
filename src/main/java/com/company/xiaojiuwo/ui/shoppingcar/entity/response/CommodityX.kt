package com.company.xiaojiuwo.ui.shoppingcar.entity.response

import com.company.xiaojiuwo.ui.product.entity.response.GiveProductEntity

/** 购物车商品实体，isSelect "1" 选中 "2" 未选中 */
data class CommodityX(
    val shoppingCartId: String,
    val isSelect: String,
    val qty: String,
    var commodityNumber: String,
    val returnMoneyUserId: String,
    val commodityId: String,
    val commodityName: String,
    val commodityThumb: String,
    val commoditySize: String?,
    val commodityLabels: List<String>?,
    val frozenCount: String?,
    val price: String,
    val astrictPriceApp: String,
    val astrictQty: String,
    val commodityTotal: String,
    val proPrice: String,
    val buyAGiveBNum: String,
    val activityAbComms: List<GiveProductEntity>?
)
