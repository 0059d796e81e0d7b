package com.company.xiaojiuwo.ui.login.entity.request

/** 微信登录后绑定手机号请求 */
data class BindPhoneBean(val userId: String, val mobile: String, val captcha: String)
