package com.company.xiaojiuwo.ui.cutprice.entity.response

/** 砍价下单实体（仅接口声明使用） */
class CutJustAttentionEntity
