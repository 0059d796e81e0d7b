package com.company.xiaojiuwo.ui.login.entity.request

/** 发送验证码请求 */
data class GetCodeBean(val mobile: String)
