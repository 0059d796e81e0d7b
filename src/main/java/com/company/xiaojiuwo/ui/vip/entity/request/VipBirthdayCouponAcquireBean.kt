package com.company.xiaojiuwo.ui.vip.entity.request

/** 领取会员生日券请求（仅接口声明使用） */
class VipBirthdayCouponAcquireBean
