/*
 * Hands group-buy requests from the UI to the network layer. Each method passes its request bean
 * to the matching Api.api call and returns that call's LiveData, with the reply wrapped in
 * BaseResponseEntity. The view model keeps no state of its own, so the calls do not depend on one
 * another or on call order. Creating and joining an instance both return a WeChatPayBean. The
 * instance list call returns a list of instance entities.
 */
package com.company.xiaojiuwo.ui.groupbuy.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.xiaojiuwo.manager.wechat.entity.request.WeChatPayBean
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponseEntity
import com.company.xiaojiuwo.ui.groupbuy.entity.request.GroupBuyActivityDetailBean
import com.company.xiaojiuwo.ui.groupbuy.entity.request.GroupBuyBean
import com.company.xiaojiuwo.ui.groupbuy.entity.request.GroupBuyCreateInstanceBean
import com.company.xiaojiuwo.ui.groupbuy.entity.request.GroupBuyInstanceBean
import com.company.xiaojiuwo.ui.groupbuy.entity.request.GroupBuyInstanceDetailBean
import com.company.xiaojiuwo.ui.groupbuy.entity.request.GroupBuyJoinInstanceBean
import com.company.xiaojiuwo.ui.groupbuy.entity.request.GroupBuyingActivityInstanceBean
import com.company.xiaojiuwo.ui.groupbuy.entity.response.GroupBuyActivityInstanceEntity
import com.company.xiaojiuwo.ui.groupbuy.entity.response.GroupBuyDetailEntity
import com.company.xiaojiuwo.ui.groupbuy.entity.response.GroupBuyEntity
import com.company.xiaojiuwo.ui.groupbuy.entity.response.GroupBuyInstanceEntity
import com.company.xiaojiuwo.ui.groupbuy.entity.response.GroupBuyingInstanceDetailEntity

/**
 * Methods only delegate, with no caching, mapping or error handling here. Observers receive
 * failures in whatever form Api.api reports them.
 */
class GroupBuyViewModel :ViewModel(){

    /**
     * 拼团
     */
    fun groupBuy(dataBean: GroupBuyBean): LiveData<BaseResponseEntity<GroupBuyEntity>> =
        Api.api.groupBuy(dataBean)

    /**
     * 拼团活动实例
     */
    fun groupBuyInstance(dataBean: GroupBuyInstanceBean): LiveData<BaseResponseEntity<GroupBuyInstanceEntity>> =
        Api.api.groupBuyInstance(dataBean)

    /**
     * 拼团活动详情
     */
    fun groupBuyActivityDetail(dataBean: GroupBuyActivityDetailBean): LiveData<BaseResponseEntity<GroupBuyDetailEntity>> =
        Api.api.groupBuyActivityDetail(dataBean)

    /**
     * 拼团活动实例详情
     */
    fun groupBuyInstanceDetail(dataBean: GroupBuyInstanceDetailBean): LiveData<BaseResponseEntity<GroupBuyingInstanceDetailEntity>> =
        Api.api.groupBuyInstanceDetail(dataBean)

    /**
     * 发起拼团
     */
    fun groupBuyingCreateInstance(dataBean: GroupBuyCreateInstanceBean): LiveData<BaseResponseEntity<WeChatPayBean>> =
        Api.api.groupBuyingCreateInstance(dataBean)

    /**
     * 参与拼团
     */
    fun groupBuyingJoinInstance(dataBean: GroupBuyJoinInstanceBean): LiveData<BaseResponseEntity<WeChatPayBean>> =
        Api.api.groupBuyingJoinInstance(dataBean)

    /**
     * 拼团活动实例列表
     */
    fun groupBuyingActivityInstanceList(dataBean: GroupBuyingActivityInstanceBean): LiveData<BaseResponseEntity<List<GroupBuyActivityInstanceEntity>>> =
        Api.api.groupBuyingActivityInstanceList(dataBean)
}
