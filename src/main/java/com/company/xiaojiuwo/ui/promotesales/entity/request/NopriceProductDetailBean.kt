package com.company.xiaojiuwo.ui.promotesales.entity.request

/** 无价格商品详情请求 */
data class NopriceProductDetailBean(val commodityId: String)
