package com.company.xiaojiuwo.ui.product.entity

/** 购买数量与冰镇数量 */
data class BuyInfoEntity(val count: Int, val iceCount: Int)
