package com.company.xiaojiuwo.ui.address.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 设置默认/删除自提点请求，type：1设为默认，2删除 */
data class DefaultOrDeleteAddressBean(
    val addressId: String,
    val type: String,
    val userId: String = UserInfoManager.getUserId()
)
