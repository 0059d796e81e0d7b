package com.company.xiaojiuwo.ui.groupbuy.entity.response

/** 拼团列表实体（仅接口声明使用） */
class GroupBuyInstanceEntity
