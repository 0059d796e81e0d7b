package com.company.xiaojiuwo.ui.vip.entity.request

import com.company.xiaojiuwo.manager.ShopInfoManager
import com.company.xiaojiuwo.manager.UserInfoManager
import java.io.Serializable

/** 购买会员请求（作为 Intent 参数传给支付页），payType：0微信，2云闪付 */
data class VipPayBean(
    val inviteCode: String = "",
    val shopId: String = ShopInfoManager.getShopId(),
    val userId: String = UserInfoManager.getUserId(),
    var payType: String = "0"
) : Serializable
