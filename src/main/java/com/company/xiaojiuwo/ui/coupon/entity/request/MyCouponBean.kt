package com.company.xiaojiuwo.ui.coupon.entity.request

/** 我的优惠券列表请求（仅接口声明使用） */
class MyCouponBean
