package com.company.xiaojiuwo.ui.coupon.entity.response

/** 优惠券配置实体（仅接口声明使用） */
class CouponConfigEntity
