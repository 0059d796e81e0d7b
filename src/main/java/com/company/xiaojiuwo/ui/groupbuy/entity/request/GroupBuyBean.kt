package com.company.xiaojiuwo.ui.groupbuy.entity.request

/** 拼团活动列表请求 */
data class GroupBuyBean(val shopId: String, val type: String, val pageNo: Int, val pageSize: Int)
