package com.company.xiaojiuwo.ui.product.entity.request

/** 商品评价列表请求 */
data class EvaluateListBean(val commodityId: String, val pageNo: Int, val pageSize: Int)
