package com.company.xiaojiuwo.ui.home.entity.request

/** 首页活动商品请求 */
data class HomeLifeBean(val userId: String?, val activityId: String, val shopId: String?)
