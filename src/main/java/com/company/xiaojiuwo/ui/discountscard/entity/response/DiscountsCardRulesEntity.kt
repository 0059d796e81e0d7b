package com.company.xiaojiuwo.ui.discountscard.entity.response

/** 卡券规则实体（仅接口声明使用） */
class DiscountsCardRulesEntity
