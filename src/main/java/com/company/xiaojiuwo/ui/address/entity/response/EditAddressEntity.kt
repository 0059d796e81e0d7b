package com.company.xiaojiuwo.ui.address.entity.response

/** 自提点详情实体（仅接口声明使用） */
class EditAddressEntity
