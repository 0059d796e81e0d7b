package com.company.xiaojiuwo.manager.wechat.entity.request

/** 微信支付参数（服务端下单返回） */
data class WeChatPayBean(
    val appid: String,
    val partnerid: String,
    val prepayid: String,
    val packageValue: String,
    val noncestr: String,
    val timestamp: String,
    val sign: String
)
