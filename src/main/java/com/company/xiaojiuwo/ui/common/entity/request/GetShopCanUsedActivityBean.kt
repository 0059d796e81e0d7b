package com.company.xiaojiuwo.ui.common.entity.request

import com.company.xiaojiuwo.manager.ShopInfoManager

/** 当前门店可用活动请求 */
data class GetShopCanUsedActivityBean(val stationId: String = ShopInfoManager.getShopId())
