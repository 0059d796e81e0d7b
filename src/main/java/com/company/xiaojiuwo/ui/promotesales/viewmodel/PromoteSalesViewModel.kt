/*
 * Gives the promotional-sales screens their network calls as LiveData. Each method passes one
 * request bean to the shared Api.api client. The list query and the order commit send the bean as
 * a single JSON string built by Gson. The merchant-list and no-price detail calls pass chosen bean
 * fields as separate arguments.
 */
package com.company.xiaojiuwo.ui.promotesales.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.company.xiaojiuwo.ui.promotesales.entity.request.MerchantListByTinyShopBean
import com.company.xiaojiuwo.ui.promotesales.entity.request.NopriceProductDetailBean
import com.company.xiaojiuwo.ui.promotesales.entity.request.PromoteSalesCommitOrderBean
import com.company.xiaojiuwo.ui.promotesales.entity.request.PromoteSalesListBean
import com.company.xiaojiuwo.ui.promotesales.entity.response.NopriceProductDetailEntity
import com.company.xiaojiuwo.ui.promotesales.entity.response.PromoteSalesListEntity
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopListEntity
import com.company.xiaojiuwo.ui.topay.entity.response.CommitOrderEntity
import com.google.gson.Gson

class PromoteSalesViewModel : ViewModel() {
    /**
     * Nothing is cached here, so each call goes straight to Api.api.
     */
    fun getPromoteSalesList(dataBean: PromoteSalesListBean): LiveData<BaseResponse<PromoteSalesListEntity>> {
        return Api.api.activitySaleQueryCommList(Gson().toJson(dataBean))
    }

    /**
     * The fields are passed in the order the Api method declares them: userId, shopCityId,
     * longitude, latitude, commodityId, activityId, commNum.
     */
    fun getMerchantListByTinyShop(dataBean: MerchantListByTinyShopBean): LiveData<BaseResponse<ShopListEntity>> {
        return Api.api.getMerchantListByTinyShop(
            dataBean.userId,
            dataBean.shopCityId,
            dataBean.longitude,
            dataBean.latitude,
            dataBean.commodityId,
            dataBean.activityId,
            dataBean.commNum
        )
    }

    fun promoteSalesCommitOrder(dataBean: PromoteSalesCommitOrderBean): LiveData<BaseResponse<CommitOrderEntity>> {
        // The bean is serialized to JSON the same way as in the list query.
        return Api.api.commitOrder(Gson().toJson(dataBean))
    }

    fun getNopricePruductDeatil(dataBean: NopriceProductDetailBean): LiveData<BaseResponse<NopriceProductDetailEntity>> {
        // Only commodityId is taken from the bean.
        return Api.api.getNopricePruductDeatil (dataBean.commodityId)
    }
}
