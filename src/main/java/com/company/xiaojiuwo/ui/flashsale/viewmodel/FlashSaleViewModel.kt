/*
 * Wraps two flash-sale requests: the current shop's hot list and one activity's detail by id. Both
 * pass their bean straight to Api.api and keep no state, so each call returns a fresh LiveData.
 */
package com.company.xiaojiuwo.ui.flashsale.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponseEntity
import com.company.xiaojiuwo.ui.flashsale.entity.request.FlashSaleActivityDetailBean
import com.company.xiaojiuwo.ui.flashsale.entity.request.FlashSaleActivityHotListBean
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityDetailEntity
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityHotListEntity

/**
 * 秒杀请求
 */
class FlashSaleViewModel : ViewModel() {

    fun flashSaleActivityHotList(dataBean: FlashSaleActivityHotListBean): LiveData<BaseResponseEntity<FlashSaleActivityHotListEntity>> =
        Api.api.flashSaleActivityHotList(dataBean)

    fun flashSaleActivityDetail(dataBean: FlashSaleActivityDetailBean): LiveData<BaseResponseEntity<FlashSaleActivityDetailEntity>> =
        Api.api.flashSaleActivityDetail(dataBean)
}
