package com.company.xiaojiuwo.ui.promotesales.entity.request

/** 促销商品列表请求 */
data class PromoteSalesListBean(val userId: String?, val pageNo: Int, val pageSize: Int)
