package com.company.xiaojiuwo.ui.mine.entity.response

/** 心头好列表实体（仅接口声明使用） */
class FindUserShopEntity
