package com.company.xiaojiuwo.ui.login.entity.request

/** 验证码登录请求；inviteCode、shopId 为扫码邀请登录时带上，source 为登录来源 */
data class LoginBean(
    val mobile: String,
    val captcha: String,
    val inviteCode: String? = null,
    val shopId: String? = null,
    val source: String? = null
)
