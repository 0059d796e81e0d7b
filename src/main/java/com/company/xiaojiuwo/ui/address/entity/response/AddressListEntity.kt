package com.company.xiaojiuwo.ui.address.entity.response

/** 自提点列表实体，isDefault 为 "1" 时是默认地址 */
data class AddressListEntity(val list: List<Address>) {
    data class Address(
        val addressId: String,
        val name: String,
        val mobile: String,
        val address: String,
        val isDefault: String
    )
}
