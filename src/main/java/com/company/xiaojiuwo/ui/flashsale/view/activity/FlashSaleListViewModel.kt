/*
 * Forwards the flash-sale list request unchanged to Api.api and returns its LiveData. No state is
 * kept, so every call starts a new request.
 */
package com.company.xiaojiuwo.ui.flashsale.view.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponseEntity
import com.company.xiaojiuwo.ui.flashsale.entity.request.FlashSaleActivityListBean
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityListEntity

/**
 * 限时抢购列表
 */
class FlashSaleListViewModel : ViewModel() {

    fun flashSaleActivityList(dataBean: FlashSaleActivityListBean): LiveData<BaseResponseEntity<FlashSaleActivityListEntity>> =
        Api.api.flashSaleActivityList(dataBean)
}
