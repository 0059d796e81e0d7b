package com.company.xiaojiuwo.ui.invitegetmoney.entity.response

/** 用户活动状态实体，userType 为 "1" 时是新用户 */
data class UserActivityStateEntity(val userType: String)
