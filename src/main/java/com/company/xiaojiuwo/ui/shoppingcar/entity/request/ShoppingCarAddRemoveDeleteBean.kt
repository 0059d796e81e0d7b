package com.company.xiaojiuwo.ui.shoppingcar.entity.request

/**
 * 购物车编辑请求：number 为 "" 时按 type 加减一件（"1" 加 "2" 减），"0" 删除，其他为新数量
 */
data class ShoppingCarAddRemoveDeleteBean(
    val shoppingCartId: String,
    val number: String,
    val returnMoneyUserId: String,
    val type: String
)
