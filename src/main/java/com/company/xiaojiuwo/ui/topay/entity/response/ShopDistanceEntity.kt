package com.company.xiaojiuwo.ui.topay.entity.response

/** 附近门店实体（仅接口声明使用） */
class ShopDistanceEntity
