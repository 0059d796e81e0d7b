package com.company.xiaojiuwo.ui.cutprice.entity.response

/** 砍价订单详情实体（仅接口声明使用） */
class CutOrderDetailEntity
