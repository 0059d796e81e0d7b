/*
 * Exposes the order screens' server calls (list, detail, delete, cancel, return, pickup code and
 * tracking) by forwarding each request to Api.api and handing back its LiveData unchanged. Six of
 * the methods first turn the request bean into a JSON string with a new Gson instance.
 * getOrderTrack passes the bean itself and gets a BaseResponseEntity back. The view model keeps no
 * state, so each caller observes the LiveData it is returned.
 */
package com.company.xiaojiuwo.ui.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponseEntity
import com.company.xiaojiuwo.ui.order.entity.request.OrderIdBean
import com.company.xiaojiuwo.ui.order.entity.request.OrderListBean
import com.company.xiaojiuwo.ui.order.entity.response.OrderDetailEntity
import com.company.xiaojiuwo.ui.order.entity.response.OrderListEntity
import com.company.xiaojiuwo.ui.order.entity.response.OrderPickUpEntity
import com.company.xiaojiuwo.ui.order.entity.response.OrderTrackEntity
import com.google.gson.Gson

class OrderViewModel : ViewModel() {
    /*
    * 订单列表
    * */
    fun orderList(dataBean: OrderListBean): LiveData<BaseResponse<OrderListEntity>> {
        return Api.api.orderList(Gson().toJson(dataBean))
    }

    /*
    * 订单详情
    * */
    fun orderDetail(dataBean: OrderIdBean): LiveData<BaseResponse<OrderDetailEntity>> {
        return Api.api.orderDetail(Gson().toJson(dataBean))
    }

    /*
    * 订单删除
    * */
    fun deleteOrder(dataBean: OrderIdBean): LiveData<BaseResponse<OrderDetailEntity>> {
        // The delete call's response is typed with the same detail entity as orderDetail and
        // cancelOrder.
        return Api.api.deleteOrder(Gson().toJson(dataBean))
    }

    /*
    * 订单取消
    * */
    fun cancelOrder(dataBean: OrderIdBean): LiveData<BaseResponse<OrderDetailEntity>> {
        return Api.api.cancelOrder(Gson().toJson(dataBean))
    }

    /*
    * 订单退货处理
    * */
    fun commitReturn(dataBean: OrderIdBean): LiveData<BaseResponse<Any>> {
        // The response payload is typed Any, so no particular data shape is declared for a return.
        return Api.api.commitReturn(Gson().toJson(dataBean))
    }

    /*
    * 获取订单提货码
    * */
    fun orderPickupCode(dataBean: OrderIdBean): LiveData<BaseResponse<OrderPickUpEntity>> {
        return Api.api.orderPickupCode(Gson().toJson(dataBean))
    }

    /*
    * 查看物流信息
    * */
    fun getOrderTrack(dataBean: OrderIdBean): LiveData<BaseResponseEntity<OrderTrackEntity>> {
        // The bean is passed as an object here, not as a Gson JSON string like the other calls.
        return Api.api.getOrderTrack(dataBean)
    }
}
