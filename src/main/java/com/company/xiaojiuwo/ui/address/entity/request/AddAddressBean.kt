package com.company.xiaojiuwo.ui.address.entity.request

/** 自提点编辑请求（仅接口声明使用） */
class AddAddressBean
