package com.company.xiaojiuwo.ui.groupbuy.entity.request

/** 拼团进行中详情请求（仅接口声明使用） */
class GroupBuyInstanceDetailBean
