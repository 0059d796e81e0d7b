package com.company.xiaojiuwo.ui.mygiftcard.entity.request

/** 礼品卡可用门店请求（仅接口声明使用） */
class MyGiftCardCodeBean
