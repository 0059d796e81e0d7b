/*
 * Wraps two invite-cashback queries, returning the LiveData from Api.api as is; the ViewModel
 * keeps no state or cache of its own.
 */
package com.company.xiaojiuwo.ui.invitegetmoney.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.request.UserIdBean
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.company.xiaojiuwo.ui.invitegetmoney.entity.response.InviteReturnMoneyStateEntity
import com.company.xiaojiuwo.ui.invitegetmoney.entity.response.UserActivityStateEntity
import com.google.gson.Gson

/**
 * 邀请返现请求
 */
class InviteGetMoneyViewModel : ViewModel() {

    // 按当前用户查询
    fun getUserActivityState(): LiveData<BaseResponse<UserActivityStateEntity>> =
        Api.api.queryUserActivityState(Gson().toJson(UserIdBean()))

    /**
     * Takes no request body, unlike getUserActivityState, which sends the current user's id as
     * Gson JSON.
     */
    fun getInviteReturnMoneyState(): LiveData<BaseResponse<InviteReturnMoneyStateEntity>> =
        Api.api.queryInviteReturnMoney()
}
