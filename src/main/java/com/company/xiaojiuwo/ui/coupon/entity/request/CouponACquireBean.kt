package com.company.xiaojiuwo.ui.coupon.entity.request

/** 领取优惠券请求（仅接口声明使用） */
class CouponACquireBean
