/*
 * Sends cart requests: every method except isSelect turns its bean into JSON with Gson, and each
 * one returns the API's LiveData unchanged for the caller to observe.
 */
package com.company.xiaojiuwo.ui.shoppingcar.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.AddShoppingCarBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.ShoppingCarAddRemoveDeleteBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.ShoppingCarCountBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.ShoppingCarSelectBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.NewShopCarListEntity
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.ShoppingCarCountEntity
import com.google.gson.Gson

/**
 * 购物车相关请求
 */
class ShoppingCarViewModel : ViewModel() {

    fun getShoppingCarTotalCount(dataBean: ShoppingCarCountBean): LiveData<BaseResponse<ShoppingCarCountEntity>> =
        Api.api.getShoppingCarTotalCount(Gson().toJson(dataBean))

    /**
     * freezeType carries the number of chilled items, next to the total commodityNumber.
     */
    fun addToShoppingCar(dataBean: AddShoppingCarBean): LiveData<BaseResponse<Any>> =
        Api.api.addToShoppingCar(Gson().toJson(dataBean))

    /**
     * Returns the normal items, the full-present groups, the selected total and promotionInfo.
     */
    fun shoppingCarQuery(dataBean: ShoppingCarCountBean): LiveData<BaseResponse<NewShopCarListEntity>> =
        Api.api.shoppingCarQuery(Gson().toJson(dataBean))

    // 接口取两个参数：购物车id（逗号分隔）和选中类型
    fun isSelect(dataBean: ShoppingCarSelectBean): LiveData<BaseResponse<Any>> =
        Api.api.isSelect(dataBean.ids, dataBean.type)

    /**
     * One endpoint handles add, subtract, set and delete; which one is decided by the bean's
     * number and type.
     */
    fun removeProduct(dataBean: ShoppingCarAddRemoveDeleteBean): LiveData<BaseResponse<Any>> =
        Api.api.removeProduct(Gson().toJson(dataBean))
}
