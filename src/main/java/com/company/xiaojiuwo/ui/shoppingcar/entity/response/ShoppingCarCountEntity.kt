package com.company.xiaojiuwo.ui.shoppingcar.entity.response

/** 购物车总数量实体 */
data class ShoppingCarCountEntity(val number: String?)
