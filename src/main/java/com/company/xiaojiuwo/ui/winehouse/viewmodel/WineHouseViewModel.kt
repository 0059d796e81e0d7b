/*
 * Pub requests to Api.api. The tab list takes no arguments. The recommendation bean is sent as a
 * JSON string built by Gson, which by default leaves null fields such as userId and shopId out of
 * the text.
 */
package com.company.xiaojiuwo.ui.winehouse.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.company.xiaojiuwo.ui.product.entity.response.ProductListEntity
import com.company.xiaojiuwo.ui.winehouse.entity.request.PubsRecommendBean
import com.company.xiaojiuwo.ui.winehouse.entity.response.FindPubsNameListEntity
import com.google.gson.Gson

/**
 * 酒馆请求
 */
class WineHouseViewModel : ViewModel() {

    fun findPubsNameList(): LiveData<BaseResponse<FindPubsNameListEntity>> = Api.api.findPubsNameList()

    fun findPubsRecommendCommList(dataBean: PubsRecommendBean): LiveData<BaseResponse<ProductListEntity>> =
        Api.api.findPubsRecommendCommList(Gson().toJson(dataBean))
}
