/*
 * Holds one page of the new-customer zone: a banner image, the commodity list and paging counts.
 * Prices, stock and limits arrive as strings, so code compares them as text, as the adapter does
 * with qty "0".
 */
package com.company.xiaojiuwo.ui.newpersongift.entity.response

data class NewPersonEntity(
    val activityPhoto: String,
    val column2: String,
    val commodityList: List<Commodity>,
    val count: Int,
    val pageNo: Int,
    val pageSize: Int
) {
    /**
     * Commodity is a plain class, not a data class, so it gets no generated equals, hashCode or
     * toString.
     */
    class Commodity(
        val activityDescribe: String,//	活动描述
        val astrictPrice: String,//	商城价格
        val astrictQty: String,//	限购数量
        val commodityId: String,//	商品id
        val commodityLabel: String,//	商品标签id
        val commodityLabels: List<String>,
        val commodityName: String,//	商品名称
        val commoditySize: String,//	规格
        val commodityThumb: String,//	商品缩略图
        val end: Int,//	商品专区结束时间
        val isNewRecord: Boolean,
        val originalPrice1: String,//	原价
        val price: String,//	原价
        val qty: String,//	库存
        val sort: Int,//	商品排序
        val str: Int,//	商品专区开始时间
        val summary: String,//	商品摘要
        val proPrice: String,//商品秒杀价
        val astrictPriceApp: String//	商品专属价
    )
}
