package com.company.xiaojiuwo.ui.groupbuyorder.entity.request

/** 拼团订单详情请求（仅接口声明使用） */
class GroupOrderDetailBean
