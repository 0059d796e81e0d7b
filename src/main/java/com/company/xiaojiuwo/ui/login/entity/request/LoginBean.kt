package com.company.xiaojiuwo.ui.login.entity.request

/** 验证码登录请求 */
data class LoginBean(val mobile: String, val captcha: String)
