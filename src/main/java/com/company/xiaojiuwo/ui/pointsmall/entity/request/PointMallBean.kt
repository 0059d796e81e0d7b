package com.company.xiaojiuwo.ui.pointsmall.entity.request

/** 积分商城列表请求 */
data class PointMallBean(val type: String, val pageNo: Int, val pageSize: Int)
