/*
 * Delivery track response: an optional predicted time, the route steps listed by
 * OrderSendTrackAdapter, and station and consignee coordinates as text.
 */
package com.company.xiaojiuwo.ui.order.entity.response

/** 配送轨迹实体，latitude/longitude 为配送员位置（没有配送员时为空） */
data class OrderTrackEntity(
    val predictTime: String?,
    val carrierRouteList: List<CarrierRoute>,
    val latitude: String?,
    val longitude: String?,
    val stationLatitude: String,
    val stationLongitude: String,
    val consigneeLatitude: String,
    val consigneeLongitude: String
) {
    data class CarrierRoute(val content: String, val time: String)
}
