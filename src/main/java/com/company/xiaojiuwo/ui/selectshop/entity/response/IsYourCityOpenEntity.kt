package com.company.xiaojiuwo.ui.selectshop.entity.response

/** 城市是否开通实体，cityId 为空表示未开通 */
data class IsYourCityOpenEntity(val cityId: String)
