package com.company.xiaojiuwo.ui.mygiftcard.entity.response

/** 礼品卡可用门店实体（仅接口声明使用） */
class MyGiftCodeDetailEntity
