package com.company.xiaojiuwo.ui.coupon.entity.request

/** 优惠券活动详情请求（仅接口声明使用） */
class CouponActivityDetailBean
