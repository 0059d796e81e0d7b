/*
 * Thin pass-through from the pay screen to Api.api. Each method turns a request bean into the
 * matching endpoint call and returns its LiveData without observing it. Nothing is sent or parsed
 * here, so callers must observe the result to get the response.
 */
package com.company.xiaojiuwo.ui.topay.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.manager.wechat.entity.request.WeChatPayBean
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponseEntity
import com.company.xiaojiuwo.ui.topay.entity.request.OrderPayBean
import com.company.xiaojiuwo.ui.topay.entity.request.OrderPayPriceZeroBean
import com.company.xiaojiuwo.ui.topay.entity.request.SendInfoBean
import com.company.xiaojiuwo.ui.topay.entity.response.SendInfoEntity
import com.company.xiaojiuwo.ui.topay.entity.response.UpPayEntity
import com.google.gson.Gson

/**
 * 支付及配送规则请求
 */
class PayViewModel : ViewModel() {

    /**
     * The bean's userId, shopId and distance are sent as three separate arguments rather than as
     * the bean itself.
     */
    fun getSendInfo(dataBean: SendInfoBean): LiveData<BaseResponse<SendInfoEntity>> =
        Api.api.getSendInfo(dataBean.userId, dataBean.shopId, dataBean.distance)

    fun orderPay(dataBean: OrderPayBean): LiveData<BaseResponseEntity<WeChatPayBean>> =
        Api.api.orderPay(dataBean)

    fun orderUpPay(dataBean: OrderPayBean): LiveData<BaseResponseEntity<UpPayEntity>> =
        Api.api.orderUpPay(dataBean)

    /**
     * The zero-price request is turned into a JSON string with Gson before sending, while orderPay
     * and orderUpPay pass the bean object itself.
     */
    fun orderPayPriceZero(dataBean: OrderPayPriceZeroBean): LiveData<BaseResponse<Any>> =
        Api.api.orderPayPriceZero(Gson().toJson(dataBean))
}
