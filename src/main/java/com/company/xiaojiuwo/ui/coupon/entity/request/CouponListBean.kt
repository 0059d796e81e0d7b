package com.company.xiaojiuwo.ui.coupon.entity.request

/** 优惠券活动列表请求（仅接口声明使用） */
class CouponListBean
