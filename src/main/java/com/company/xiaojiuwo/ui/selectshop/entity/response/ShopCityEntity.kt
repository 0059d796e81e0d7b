/*
 * Holds the shop-city response: a list of City entries, each with an id, name, parent id, sort
 * value and new-record flag.
 */
package com.company.xiaojiuwo.ui.selectshop.entity.response

/**
 * 商铺城市实体
 */
data class ShopCityEntity(
    val cityList: List<City>
) {
    class City(
        val cityId: String,
        val cityName: String,
        val isNewRecord: Boolean,
        val parentId: String,
        val sort: Int
    )
}
