package com.company.xiaojiuwo.ui.discountscard.entity.response

/** 卡券提交实体（仅接口声明使用） */
class DiscountsCardCommitOrderEntity
