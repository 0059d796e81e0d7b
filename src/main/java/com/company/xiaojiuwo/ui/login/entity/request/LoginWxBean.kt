package com.company.xiaojiuwo.ui.login.entity.request

/** 微信登录请求，code 为微信授权码 */
data class LoginWxBean(val code: String)
