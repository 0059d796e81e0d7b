package com.company.xiaojiuwo.ui.address.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.address.entity.response.AddressListEntity

/**
 * 收货地址列表
 */
class AddressAdapter : BaseQuickAdapter<AddressListEntity.Address, BaseViewHolder>(R.layout.item_address) {

    override fun convert(helper: BaseViewHolder?, item: AddressListEntity.Address?) {
        helper ?: return
        val isDefault = item?.isDefault == "1"
        helper.setText(R.id.tv_name, "${item?.name}  ${item?.mobile}")
        helper.setText(R.id.tv_address, item?.address)
        helper.setGone(R.id.tv_default, isDefault)
        helper.setGone(R.id.tv_set_default, !isDefault)
        helper.addOnClickListener(R.id.tv_set_default)
        helper.addOnClickListener(R.id.tv_delete)
    }
}
