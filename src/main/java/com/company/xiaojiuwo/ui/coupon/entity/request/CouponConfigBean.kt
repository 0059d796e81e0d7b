package com.company.xiaojiuwo.ui.coupon.entity.request

/** 优惠券配置请求（仅接口声明使用） */
class CouponConfigBean
