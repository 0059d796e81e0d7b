/*
 * Forwards group-buy order requests to Api.api: two pay calls and the paged order list. Both pay
 * calls take the same GroupBuyOrderPayBean. They differ only in the reply type, WeChatPayBean or
 * UpPayEntity, so the caller picks one.
 */
package com.company.xiaojiuwo.ui.groupbuyorder.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.manager.wechat.entity.request.WeChatPayBean
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponseEntity
import com.company.xiaojiuwo.ui.groupbuyorder.entity.request.GroupBuyOrderPayBean
import com.company.xiaojiuwo.ui.groupbuyorder.entity.request.GroupOrderListBean
import com.company.xiaojiuwo.ui.groupbuyorder.entity.response.GroupOrderListEntity
import com.company.xiaojiuwo.ui.topay.entity.response.UpPayEntity

/**
 * 拼团订单列表与支付请求
 */
class GroupOrderViewModel : ViewModel() {

    fun groupBuyingUnifiedOrder(dataBean: GroupBuyOrderPayBean): LiveData<BaseResponseEntity<WeChatPayBean>> =
        Api.api.groupBuyingUnifiedOrder(dataBean)

    fun groupBuyingUnifiedOrderUpPay(dataBean: GroupBuyOrderPayBean): LiveData<BaseResponseEntity<UpPayEntity>> =
        Api.api.groupBuyingUnifiedOrderUpPay(dataBean)

    /**
     * The list bean defaults to page 1, 10 orders per page, and the current user id.
     */
    fun groupBuyingOrderList(dataBean: GroupOrderListBean): LiveData<BaseResponseEntity<GroupOrderListEntity>> =
        Api.api.groupBuyingOrderList(dataBean)
}
