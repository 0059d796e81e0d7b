package com.company.xiaojiuwo.ui.home.entity.request

/** 首页精品活动商品请求 */
data class HomeJpBean(val userId: String?, val type: String, val pageNo: Int)
