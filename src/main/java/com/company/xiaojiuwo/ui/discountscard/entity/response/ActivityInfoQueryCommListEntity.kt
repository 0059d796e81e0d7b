package com.company.xiaojiuwo.ui.discountscard.entity.response

/** 优惠卡商品列表实体（仅接口声明使用） */
class ActivityInfoQueryCommListEntity
