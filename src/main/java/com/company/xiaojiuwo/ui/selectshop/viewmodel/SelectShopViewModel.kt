/*
 * Sends shop-selection requests: each method turns its request bean into JSON with Gson and
 * returns the API's LiveData unchanged for the caller to observe.
 */
package com.company.xiaojiuwo.ui.selectshop.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.company.xiaojiuwo.ui.selectshop.entity.request.IsYourCityOpenBean
import com.company.xiaojiuwo.ui.selectshop.entity.request.ShopListBean
import com.company.xiaojiuwo.ui.selectshop.entity.response.IsYourCityOpenEntity
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopListEntity
import com.google.gson.Gson

/**
 * 城市与门店请求
 */
class SelectShopViewModel : ViewModel() {

    /**
     * The response entity treats an empty cityId as a city that is not open.
     */
    fun isYourCityOpen(dataBean: IsYourCityOpenBean): LiveData<BaseResponse<IsYourCityOpenEntity>> =
        Api.api.isYourCityOpen(Gson().toJson(dataBean))

    fun shopList(dataBean: ShopListBean): LiveData<BaseResponse<ShopListEntity>> =
        Api.api.shopList(Gson().toJson(dataBean))
}
