package com.company.xiaojiuwo.ui.newpersongift.entity.response

//用户是否有消费订单
data class QueryUserPayOrderCountEntity (
    val data: Boolean
)
