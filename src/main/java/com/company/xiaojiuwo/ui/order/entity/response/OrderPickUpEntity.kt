package com.company.xiaojiuwo.ui.order.entity.response

/** 提货码实体，code 为 Base64 二维码图片 */
data class OrderPickUpEntity(val code: String, val address: String)
