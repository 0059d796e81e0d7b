package com.company.xiaojiuwo.ui.invitegetmoney.entity.response

/** 邀请返利活动状态实体，activityType 为 "1" 时活动开启 */
data class InviteReturnMoneyStateEntity(val activityType: String)
