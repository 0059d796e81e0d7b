package com.company.xiaojiuwo.ui.flashsale.entity.request

import com.company.xiaojiuwo.manager.ShopInfoManager

/** 当前门店限时抢购热门商品请求 */
data class FlashSaleActivityHotListBean(val shopId: String = ShopInfoManager.getShopId())
