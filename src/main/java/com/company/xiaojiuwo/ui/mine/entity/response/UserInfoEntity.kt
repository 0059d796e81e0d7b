package com.company.xiaojiuwo.ui.mine.entity.response

/** 用户资料实体（仅接口声明使用） */
class UserInfoEntity
