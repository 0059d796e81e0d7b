package com.company.xiaojiuwo.ui.topay.entity.response

/** 云闪付下单实体，tn 为交易流水号 */
data class UpPayEntity(val tn: String)
