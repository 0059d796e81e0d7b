package com.company.xiaojiuwo.ui.topay.entity.request

/** 可用优惠券数量请求（仅接口声明使用） */
class IfHasCouponBean
