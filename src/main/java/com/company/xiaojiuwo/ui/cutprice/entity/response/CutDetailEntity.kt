package com.company.xiaojiuwo.ui.cutprice.entity.response

/** 砍价商品详情实体（仅接口声明使用） */
class CutDetailEntity
