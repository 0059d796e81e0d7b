package com.company.xiaojiuwo.ui.topay.entity.response

/** 提交订单实体，时间字段同 OrderDetailEntity.Orders */
data class CommitOrderEntity(
    val orderId: String,
    val orderType: String,
    val realTotal: String,
    val createTime: String,
    val currentTimeMillis: String
)
