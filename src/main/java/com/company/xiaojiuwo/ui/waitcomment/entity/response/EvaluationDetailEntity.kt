package com.company.xiaojiuwo.ui.waitcomment.entity.response

/** 评价详情实体（仅接口声明使用） */
class EvaluationDetailEntity
