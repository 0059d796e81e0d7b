/*
 * Requests the gift card screens' data: each method serializes its request bean to one JSON string
 * with a new Gson instance and passes it to the matching Api.api call. The view model keeps no
 * state and returns Api.api's LiveData unchanged. Each result comes wrapped in a BaseResponse
 * typed per endpoint. isCreateCode and createBlessing give back an untyped Any payload.
 */
package com.company.xiaojiuwo.ui.mygiftcard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.company.xiaojiuwo.ui.mygiftcard.entity.request.MyGiftCardBlessingBean
import com.company.xiaojiuwo.ui.mygiftcard.entity.request.MyGiftCardCheckCodeBean
import com.company.xiaojiuwo.ui.mygiftcard.entity.request.MyGiftCardCodeBean
import com.company.xiaojiuwo.ui.mygiftcard.entity.request.MyGiftCardDetailBean
import com.company.xiaojiuwo.ui.mygiftcard.entity.request.MyGiftCardListBean
import com.company.xiaojiuwo.ui.mygiftcard.entity.response.MyGiftCodeDetailEntity
import com.company.xiaojiuwo.ui.mygiftcard.entity.response.MyGiftDetailNewEntity
import com.company.xiaojiuwo.ui.mygiftcard.entity.response.MyGiftEntity
import com.google.gson.Gson

/**
 *@describe 我的礼品卡
 */
class MyGiftCardViewModel : ViewModel() {

    /**
     * 我的礼品卡列表
     * */
    fun myGiftCardList(dataBean: MyGiftCardListBean): LiveData<BaseResponse<MyGiftEntity>> {
        // The whole bean travels as a single JSON string argument, so a field renamed in the bean
        // changes the JSON key the server receives.
        return Api.api.myGiftCardList(Gson().toJson(dataBean))
    }

    /**
     * 礼品卡明细
     * */
    fun giftCardDetail(dataBean: MyGiftCardDetailBean): LiveData<BaseResponse<MyGiftDetailNewEntity>> {
        return Api.api.giftCardDetail(Gson().toJson(dataBean))
    }

    /**
     * 判断是否创建二维码
     * */
    fun isCreateCode(dataBean: MyGiftCardCheckCodeBean): LiveData<BaseResponse<Any>> {
        // With an Any payload, callers must cast or inspect the result themselves.
        return Api.api.isCreateCode(Gson().toJson(dataBean))
    }

    /**
     * 生成礼品卡祝福语
     * */
    fun createBlessing(dataBean: MyGiftCardBlessingBean): LiveData<BaseResponse<Any>> {
        return Api.api.createBlessing(Gson().toJson(dataBean))
    }

    /**
     * 生成的礼品卡详情
     * */
    fun shopGiftCardList(dataBean: MyGiftCardCodeBean): LiveData<BaseResponse<MyGiftCodeDetailEntity>> {
        return Api.api.shopGiftCardList(Gson().toJson(dataBean))
    }

}
