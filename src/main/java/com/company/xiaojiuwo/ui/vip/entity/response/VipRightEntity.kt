package com.company.xiaojiuwo.ui.vip.entity.response

/** 会员权益实体 */
data class VipRightEntity(val name: String, val icon: String, val content: String)
