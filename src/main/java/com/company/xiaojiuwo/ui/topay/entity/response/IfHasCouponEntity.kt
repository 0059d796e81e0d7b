package com.company.xiaojiuwo.ui.topay.entity.response

/** 可用优惠券数量实体（仅接口声明使用） */
class IfHasCouponEntity
