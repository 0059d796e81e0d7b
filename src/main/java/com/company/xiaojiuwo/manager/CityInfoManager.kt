package com.company.xiaojiuwo.manager

import com.company.xiaojiuwo.utils.SPUtils

/**
 * 城市信息
 */
object CityInfoManager {

    fun saveCityId(cityId: String) {
        SPUtils.getInstance().put("city_id", cityId)
    }

    fun getCityId(): String {
        return SPUtils.getInstance().getString("city_id").toString()
    }

    fun saveCityName(cityName: String) {
        SPUtils.getInstance().put("city_name", cityName)
    }

    fun getCityName(): String? {
        return SPUtils.getInstance().getString("city_name")
    }
}
