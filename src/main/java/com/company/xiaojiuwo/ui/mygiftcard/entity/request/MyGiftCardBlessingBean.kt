package com.company.xiaojiuwo.ui.mygiftcard.entity.request

/** 生成礼品卡赠语请求（仅接口声明使用） */
class MyGiftCardBlessingBean
