package com.company.xiaojiuwo.ui.groupbuy.entity.request

/** 参团请求（仅接口声明使用） */
class GroupBuyJoinInstanceBean
