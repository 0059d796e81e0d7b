package com.company.xiaojiuwo.ui.common.entity.response

/**
 * 线上活动状态实体
 */
data class GetOnlineActivityEntity(val buyCouponInfoState: Boolean, val saleInfoState: Boolean)
