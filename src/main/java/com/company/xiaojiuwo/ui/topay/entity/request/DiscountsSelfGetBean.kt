package com.company.xiaojiuwo.ui.topay.entity.request

/** 核销码查询请求（仅接口声明使用） */
class DiscountsSelfGetBean
