package com.company.xiaojiuwo.ui.groupbuy.entity.request

/** 拼团商品详情请求（仅接口声明使用） */
class GroupBuyActivityDetailBean
