/*
 * Requests new-user gift data: each method serializes its request bean to a JSON string with a new
 * Gson instance and returns the LiveData from Api.api.
 */
package com.company.xiaojiuwo.ui.newpersongift.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.request.UserIdBean
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.company.xiaojiuwo.ui.newpersongift.entity.request.NewPerSonInfoBean
import com.company.xiaojiuwo.ui.newpersongift.entity.response.NewPersonEntity
import com.company.xiaojiuwo.ui.newpersongift.entity.response.QueryUserPayOrderCountEntity
import com.google.gson.Gson

/**
 * 新人有礼请求
 */
class NewPersonGifViewModel : ViewModel() {

    /**
     * When the bean is built, userId and storeId default to the current user and shop, and
     * pageSize defaults to 20.
     */
    fun giftInfo(dataBean: NewPerSonInfoBean): LiveData<BaseResponse<NewPersonEntity>> =
        Api.api.giftInfo(Gson().toJson(dataBean))

    // 按当前用户查询已支付订单数
    fun queryUserPayOrderCount(): LiveData<BaseResponse<QueryUserPayOrderCountEntity>> =
        Api.api.queryUserPayOrderCount(Gson().toJson(UserIdBean()))
}
