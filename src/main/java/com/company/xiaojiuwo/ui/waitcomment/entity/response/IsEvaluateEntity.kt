package com.company.xiaojiuwo.ui.waitcomment.entity.response

/** 是否评价实体（仅接口声明使用） */
class IsEvaluateEntity
