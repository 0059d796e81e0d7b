package com.company.xiaojiuwo.ui.selectshop.entity.response

/** 门店列表实体 */
data class ShopListEntity(val shopList: List<ShopEntity>)
