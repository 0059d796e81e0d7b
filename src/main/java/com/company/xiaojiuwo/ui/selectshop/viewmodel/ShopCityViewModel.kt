/*
 * Fetches the city list for shop selection, with no parameters, and returns the API's LiveData
 * unchanged.
 */
package com.company.xiaojiuwo.ui.selectshop.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopCityEntity

/**
 * 门店城市列表请求
 */
class ShopCityViewModel : ViewModel() {

    fun shopCity(): LiveData<BaseResponse<ShopCityEntity>> = Api.api.shopCity()
}
