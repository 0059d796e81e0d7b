package com.company.xiaojiuwo.ui.mygiftcard.entity.request

/** 是否生成券码请求（仅接口声明使用） */
class MyGiftCardCheckCodeBean
