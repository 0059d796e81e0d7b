package com.company.xiaojiuwo.ui.flashsale.entity.request

/** 限时抢购活动详情请求 */
data class FlashSaleActivityDetailBean(val activityId: String)
