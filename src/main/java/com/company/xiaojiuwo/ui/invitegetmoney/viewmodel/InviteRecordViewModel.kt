package com.company.xiaojiuwo.ui.invitegetmoney.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.request.UserIdBean
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.company.xiaojiuwo.ui.invitegetmoney.entity.response.InventGetMoneyListEntity
import com.google.gson.Gson

/**
 * 邀请返现记录请求
 */
class InviteRecordViewModel : ViewModel() {

    // 按当前用户查询
    fun getOrderActivityRecordList(): LiveData<BaseResponse<InventGetMoneyListEntity>> =
        Api.api.getOrderActivityRecordList(Gson().toJson(UserIdBean()))
}
