/*
 * Holds one page of points-mall commodities from the server, with the paging counts beside the
 * list. PointData is a plain class, so two instances compare equal only by reference.
 */
package com.company.xiaojiuwo.ui.pointsmall.entity.response

data class PointMallEntity(
    val list: MutableList<PointData>,
    val pageNo: Int,
    val pageSize: Int,
    val total: Int,
    val totalPage: Int
) {
    class PointData(
        val carouselPhoto1: String,
        val carouselPhoto2: String,
        val carouselPhoto3: String,
        val commodityId: String,
        val commodityName: String,
        val couponAmount: Double,//折扣券金额
        val couponType: String,//优惠券类型
        val credit: Double,
        val creditCommodityId: String,
        val creditCommodityImage: String,
        val creditCommodityName: String
    )
}
