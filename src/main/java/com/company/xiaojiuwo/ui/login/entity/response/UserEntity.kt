package com.company.xiaojiuwo.ui.login.entity.response

/** 登录用户实体，authState 为 "1" 时已实名认证 */
data class UserEntity(
    val userId: String,
    val mobile: String,
    val nickname: String?,
    val avatarUrl: String,
    val userCode: String,
    val authState: String?
)
