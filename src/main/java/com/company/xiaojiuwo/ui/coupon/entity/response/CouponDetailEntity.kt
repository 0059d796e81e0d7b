package com.company.xiaojiuwo.ui.coupon.entity.response

/** 优惠券详情实体（仅接口声明使用） */
class CouponDetailEntity
