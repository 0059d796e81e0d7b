package com.company.xiaojiuwo.ui.topay.entity.response

/** 核销码查询实体（仅接口声明使用） */
class DiscountsSelfGetEntity
