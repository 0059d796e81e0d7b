/*
 * Request body for paying a group-buy order. userId defaults to UserInfoManager's id at
 * construction.
 */
package com.company.xiaojiuwo.ui.groupbuyorder.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

data class GroupBuyOrderPayBean(
    val userId:String = UserInfoManager.getUserId(),
    val orderId:String,
    val column1:String
)
