package com.company.xiaojiuwo.ui.inventgift.entity.response

/** 邀请有礼活动实体（avtivityContent 为活动内容文案） */
data class InventGiftEntity(
    val avtivityContent: List<String>,
    val ranking: String?,
    val userNum: Int,
    val stageNum: Int,
    val userNumNext: Int,
    val couponNum: String,
    val userHaveCoupon: String,
    val userList: List<String>,
    val startTime: String,
    val endTime: String
)
