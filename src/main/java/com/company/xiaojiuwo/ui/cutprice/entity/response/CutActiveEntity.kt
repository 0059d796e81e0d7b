package com.company.xiaojiuwo.ui.cutprice.entity.response

/** 砍价商品列表实体（仅接口声明使用） */
class CutActiveEntity
