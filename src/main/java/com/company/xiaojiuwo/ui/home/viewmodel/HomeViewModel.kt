/*
 * Passes each home-screen request to Api.api and returns the LiveData it gives back, so callers
 * observe the result instead of waiting for it. Requests that take a bean encode it in one of two
 * ways. commodityList, homeJp and bannerInfo turn their bean into a JSON string before the call.
 * getCutPriceList passes its bean object as it is. The view model keeps no fields, so calls share
 * no state and can be made in any order.
 */
package com.company.xiaojiuwo.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponseEntity
import com.company.xiaojiuwo.ui.home.entity.request.BannerTypeBean
import com.company.xiaojiuwo.ui.home.entity.request.CutPriceListBean
import com.company.xiaojiuwo.ui.home.entity.request.HomeJpBean
import com.company.xiaojiuwo.ui.home.entity.request.HomeLifeBean
import com.company.xiaojiuwo.ui.home.entity.response.HomeBannerEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeBannerInfoEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeCutBannerEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeFirstClassifyListEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeJpEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeThemeEntity
import com.google.gson.Gson

class HomeViewModel : ViewModel() {

    fun banner(): LiveData<BaseResponse<HomeBannerEntity>> {
        return Api.api.banner()
    }

    fun firstClassifyList(): LiveData<BaseResponse<HomeFirstClassifyListEntity>> {
        return Api.api.firstClassifyList()
    }

    fun commodityList(dataBean: HomeLifeBean): LiveData<BaseResponse<HomeJpEntity>> {
        // Gson().toJson writes the bean's fields as one JSON object string, and a new Gson
        // instance is built on each call.
        return Api.api.commodityList(Gson().toJson(dataBean))
    }

    fun homeJp(dataBean: HomeJpBean): LiveData<BaseResponse<HomeJpEntity>> {
        return Api.api.homeJp(Gson().toJson(dataBean))
    }

    fun getCutPriceList(dataBean: CutPriceListBean): LiveData<BaseResponseEntity<HomeCutBannerEntity>> {
        return Api.api.getCutPriceList(dataBean)
    }

    fun bannerInfo(dataBean: BannerTypeBean): LiveData<BaseResponse<HomeBannerInfoEntity>> {
        return Api.api.bannerInfo(Gson().toJson(dataBean))
    }

    fun getHomeTheme(): LiveData<BaseResponseEntity<HomeThemeEntity>> {
        return Api.api.getHomeTheme()
    }

}
