package com.company.xiaojiuwo.ui.shoppingcar.entity.request

/** 购物车选中请求：ids 逗号分隔，type "1" 选中 "2" 取消 */
data class ShoppingCarSelectBean(val ids: String, val type: String)
