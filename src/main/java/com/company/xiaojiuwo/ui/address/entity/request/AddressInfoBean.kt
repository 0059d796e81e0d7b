package com.company.xiaojiuwo.ui.address.entity.request

/** 自提点详情请求（仅接口声明使用） */
class AddressInfoBean
