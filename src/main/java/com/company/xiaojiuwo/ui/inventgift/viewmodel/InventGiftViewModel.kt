/*
 * Thin request layer for the invite-gift screen. Each method calls the shared Api service and
 * returns its LiveData response directly, with no caching or transformation.
 */
package com.company.xiaojiuwo.ui.inventgift.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.company.xiaojiuwo.ui.inventgift.entity.request.InventGiftBean
import com.company.xiaojiuwo.ui.inventgift.entity.response.InventGiftEntity
import com.company.xiaojiuwo.ui.inventgift.entity.response.InvitedUsersRankingListEntity
import com.google.gson.Gson

/**
 * 邀请有礼请求
 */
class InventGiftViewModel : ViewModel() {

    /**
     * The request bean is turned into a JSON string with Gson before it is passed to the API call.
     */
    fun inviteActivity(dataBean: InventGiftBean): LiveData<BaseResponse<InventGiftEntity>> =
        Api.api.inviteActivity(Gson().toJson(dataBean))

    /**
     * Takes no parameters, so the ranking request carries no user or paging data.
     */
    fun invitedUsersRankingList(): LiveData<BaseResponse<InvitedUsersRankingListEntity>> =
        Api.api.invitedUsersRankingList()
}
