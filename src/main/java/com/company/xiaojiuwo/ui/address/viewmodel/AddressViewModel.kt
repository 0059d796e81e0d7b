package com.company.xiaojiuwo.ui.address.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.address.entity.request.AddressListBean
import com.company.xiaojiuwo.ui.address.entity.request.DefaultOrDeleteAddressBean
import com.company.xiaojiuwo.ui.address.entity.response.AddressListEntity
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponseEntity

/**
 * 收货地址请求
 */
class AddressViewModel : ViewModel() {

    fun addressList(dataBean: AddressListBean): LiveData<BaseResponseEntity<AddressListEntity>> =
        Api.api.addressList(dataBean)

    /**
     * type：1设为默认，2删除
     */
    fun setDefaultOrDeleteAddress(dataBean: DefaultOrDeleteAddressBean): LiveData<BaseResponseEntity<Any>> =
        Api.api.setDefaultOrDeleteAddress(dataBean)
}
