package com.company.xiaojiuwo.ui.waitcomment.entity.response

/** 待评价商品实体（仅接口声明使用） */
class WaitCommentEntity
