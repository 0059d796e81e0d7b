/*
 * Holds one coupon activity tied to a commodity; only enable_fetch is a var, so it can change
 * after construction.
 */
package com.company.xiaojiuwo.ui.product.entity.response

data class ProductCouponListEntity(
    val activityId: String,
    var enable_fetch: Boolean,
    val activityFaceValue: Float,
    val activityUseRule: String,
    val activityName: String,
    val activityImage: String,
    val commodityId: String,
    val activityType: String
)
