package com.company.xiaojiuwo.ui.common.entity.request

import com.company.xiaojiuwo.manager.ShopInfoManager

/** 当前门店线上活动请求 */
data class GetOnlineActivityBean(val shopId: String = ShopInfoManager.getShopId())
