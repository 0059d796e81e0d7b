package com.company.xiaojiuwo.ui.address.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 自提点列表请求 */
data class AddressListBean(val userId: String = UserInfoManager.getUserId())
