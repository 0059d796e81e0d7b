package com.company.xiaojiuwo.ui.login.entity.request

/** 发送注册验证码请求 */
data class RegisterCodeBean(val mobile: String)
