/*
 * Fetches one group-buy order's detail for the pay result screen by forwarding the bean to
 * Api.api. It keeps no state, so each call is a new request.
 */
package com.company.xiaojiuwo.ui.groupbuy.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponseEntity
import com.company.xiaojiuwo.ui.groupbuyorder.entity.request.GroupOrderDetailBean
import com.company.xiaojiuwo.ui.groupbuyorder.entity.response.GroupOrderDetailEntity

/**
 * 拼团支付结果：拼团订单详情
 */
class GroupBuyPayResultViewModel : ViewModel() {

    fun groupBuyingOrderDetail(dataBean: GroupOrderDetailBean): LiveData<BaseResponseEntity<GroupOrderDetailEntity>> =
        Api.api.groupBuyingOrderDetail(dataBean)
}
