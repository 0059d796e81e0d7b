package com.company.xiaojiuwo.ui.promotesales.entity.response

import java.io.Serializable

/** 促销商品列表实体 */
data class PromoteSalesListEntity(val commList: List<Comm>?) {
    /** 促销商品，activityPrice 活动价 */
    data class Comm(val commodityId: String, val activityPrice: String, val commodityJoin: CommodityJoin) : Serializable {
        /** 原商品，retailPrice 原价 */
        data class CommodityJoin(
            val commodityName: String,
            val commodityThumb: String,
            val retailPrice: String
        ) : Serializable
    }
}
