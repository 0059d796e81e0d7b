/*
 * Response model for the boutique activity: one activity with its photo and a mutable list of
 * commodities. HomeLifeAdapter binds these commodities using commodityName, retailPrice and
 * commodityUrl.
 */
package com.company.xiaojiuwo.ui.home.entity.response

/** 首页精品活动实体 */
data class HomeJpEntity(val activity: Activity) {

    data class Activity(
        val activityPhoto: String,
        val commodityList: MutableList<Commodity>
    ) {
        /**
         * All price fields are kept as strings and are shown without parsing.
         */
        data class Commodity(
            val activityId: String,
            val commodityId: String,
            val commodityLabels: List<String>,
            val commodityName: String,
            val commoditySize: String,
            val commodityUrl: String,
            val frozenCount: Int,
            val isNewRecord: Boolean,
            val originalPrice: String,
            val price: String,
            val proPrice: String,
            val retailPrice: String
        )
    }
}
