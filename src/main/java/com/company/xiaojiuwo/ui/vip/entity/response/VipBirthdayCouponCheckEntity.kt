package com.company.xiaojiuwo.ui.vip.entity.response

/** 会员生日券检查实体（仅接口声明使用） */
class VipBirthdayCouponCheckEntity
