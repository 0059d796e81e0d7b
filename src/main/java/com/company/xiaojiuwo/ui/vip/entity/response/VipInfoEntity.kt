package com.company.xiaojiuwo.ui.vip.entity.response

/** 会员信息实体，vipState 为 "1" 时是会员 */
data class VipInfoEntity(val vipState: String, val vipPrice: String, val vipEndTime: String?)
