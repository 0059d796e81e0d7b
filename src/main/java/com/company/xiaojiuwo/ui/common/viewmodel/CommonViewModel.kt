/*
 * Sends the two shop-activity requests used by shared screens and returns the LiveData from
 * Api.api without caching it. Both request beans default to the current shop id, read when the
 * bean is built.
 */
package com.company.xiaojiuwo.ui.common.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.request.GetOnlineActivityBean
import com.company.xiaojiuwo.ui.common.entity.request.GetShopCanUsedActivityBean
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.company.xiaojiuwo.ui.common.entity.response.GetOnlineActivityEntity
import com.company.xiaojiuwo.ui.common.entity.response.GetShopCanUsedActivityEntity
import com.google.gson.Gson

/**
 * 通用活动请求
 */
class CommonViewModel : ViewModel() {

    /**
     * The whole bean is serialized to a JSON string with a new Gson instance and sent as text.
     */
    fun getOnlineActivity(dataBean: GetOnlineActivityBean): LiveData<BaseResponse<GetOnlineActivityEntity>> =
        Api.api.getOnlineActivity(Gson().toJson(dataBean))

    /**
     * Only stationId is sent; the rest of the bean is not used.
     */
    fun getShopCanUsedActivity(dataBean: GetShopCanUsedActivityBean): LiveData<BaseResponse<GetShopCanUsedActivityEntity>> =
        Api.api.getShopCanUsedActivity(dataBean.stationId)
}
