package com.company.xiaojiuwo.ui.topay.entity.response

/** 订单优惠券实体（仅接口声明使用） */
class OrderCouponEntity
