package com.company.xiaojiuwo.ui.common.entity

/** 定位信息 */
data class LocationBean(val city: String, val latitude: Double, val longitude: Double)
