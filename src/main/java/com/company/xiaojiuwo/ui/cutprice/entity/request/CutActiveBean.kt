package com.company.xiaojiuwo.ui.cutprice.entity.request

/** 砍价商品列表请求（仅接口声明使用） */
class CutActiveBean
