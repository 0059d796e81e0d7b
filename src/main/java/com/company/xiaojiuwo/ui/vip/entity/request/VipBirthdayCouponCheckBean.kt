package com.company.xiaojiuwo.ui.vip.entity.request

/** 会员生日券检查请求（仅接口声明使用） */
class VipBirthdayCouponCheckBean
