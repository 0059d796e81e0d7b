/*
 * Pass-through for member requests to Api.api. getVipInfo reads status and price. vipPay and
 * vipUpPay send the same VipPayBean and differ only in the response: a WeChatPayBean for WeChat,
 * or an UpPayEntity carrying a tn. Each returns LiveData that the caller must observe.
 */
package com.company.xiaojiuwo.ui.vip.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.manager.wechat.entity.request.WeChatPayBean
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponseEntity
import com.company.xiaojiuwo.ui.topay.entity.response.UpPayEntity
import com.company.xiaojiuwo.ui.vip.entity.request.VipInfoBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipPayBean
import com.company.xiaojiuwo.ui.vip.entity.response.VipInfoEntity

/**
 * 会员相关请求
 */
class VipViewModel : ViewModel() {

    fun getVipInfo(dataBean: VipInfoBean): LiveData<BaseResponseEntity<VipInfoEntity>> =
        Api.api.getVipInfo(dataBean)

    fun vipPay(dataBean: VipPayBean): LiveData<BaseResponseEntity<WeChatPayBean>> =
        Api.api.vipPay(dataBean)

    fun vipUpPay(dataBean: VipPayBean): LiveData<BaseResponseEntity<UpPayEntity>> =
        Api.api.vipUpPay(dataBean)
}
