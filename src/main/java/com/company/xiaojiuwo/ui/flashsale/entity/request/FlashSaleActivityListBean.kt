package com.company.xiaojiuwo.ui.flashsale.entity.request

import com.company.xiaojiuwo.manager.ShopInfoManager

/** 当前门店限时抢购列表请求 */
data class FlashSaleActivityListBean(val shopId: String = ShopInfoManager.getShopId())
