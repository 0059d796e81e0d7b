package com.company.xiaojiuwo.ui.selectshop.entity.request

/** 城市是否开通请求 */
data class IsYourCityOpenBean(val cityName: String)
