package com.company.xiaojiuwo.ui.home.entity.request

/** 砍价广告请求 */
data class CutPriceListBean(val pageNo: Int, val pageSize: Int)
