package com.company.xiaojiuwo.ui.groupbuyorder.entity.response

/** 拼团订单详情实体（仅接口声明使用） */
class GroupOrderDetailEntity
