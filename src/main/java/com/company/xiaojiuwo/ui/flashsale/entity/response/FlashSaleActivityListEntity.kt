package com.company.xiaojiuwo.ui.flashsale.entity.response

/** 限时抢购商品列表实体 */
data class FlashSaleActivityListEntity(val list: List<FlashSaleActivityHotListEntity.Commodity>?)
