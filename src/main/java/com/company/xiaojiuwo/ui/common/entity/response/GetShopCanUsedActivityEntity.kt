package com.company.xiaojiuwo.ui.common.entity.response

/**
 * 店铺可用活动实体
 */
data class GetShopCanUsedActivityEntity(val `1`: Boolean, val `2`: Boolean, val `3`: Boolean)
