package com.company.xiaojiuwo.ui.mine.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/**
 * userId defaults to UserInfoManager.getUserId() as read when this bean is built.
 */
data class UserInfoEditBean(
    var userId: String = UserInfoManager.getUserId(),
    var birthday: String,
    var area: String,
    var gender: String,//性别
    var mail: String,
    var hobby: MutableList<String>,
    var info: String,
)
