package com.company.xiaojiuwo.ui.groupbuy.entity.response

/** 拼团进行中实体（仅接口声明使用） */
class GroupBuyActivityInstanceEntity
