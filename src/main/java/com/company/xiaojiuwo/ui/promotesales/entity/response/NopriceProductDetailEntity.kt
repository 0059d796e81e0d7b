package com.company.xiaojiuwo.ui.promotesales.entity.response

import com.company.xiaojiuwo.ui.product.entity.response.ProductDetailCommodityEntity

/** 无价格商品详情实体 */
data class NopriceProductDetailEntity(val commodityInfo: ProductDetailCommodityEntity)
