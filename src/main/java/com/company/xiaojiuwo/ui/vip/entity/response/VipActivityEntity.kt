package com.company.xiaojiuwo.ui.vip.entity.response

/** 会员活动实体（仅接口声明使用） */
class VipActivityEntity
