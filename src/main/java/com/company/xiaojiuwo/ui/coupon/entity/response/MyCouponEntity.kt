package com.company.xiaojiuwo.ui.coupon.entity.response

/** 我的优惠券实体（仅接口声明使用） */
class MyCouponEntity
