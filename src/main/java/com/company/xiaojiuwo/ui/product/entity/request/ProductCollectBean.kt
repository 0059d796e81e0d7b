package com.company.xiaojiuwo.ui.product.entity.request

/** 商品收藏请求，collectType "1" 收藏 "2" 取消 */
data class ProductCollectBean(val userId: String, val commodityId: String, val collectType: String)
