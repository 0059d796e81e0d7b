package com.company.xiaojiuwo.ui.groupbuy.entity.request

/** 开团请求（仅接口声明使用） */
class GroupBuyCreateInstanceBean
