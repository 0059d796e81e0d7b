package com.company.xiaojiuwo.ui.waitcomment.entity.response

/** 已评价列表实体（仅接口声明使用） */
class HasCommentEntity
