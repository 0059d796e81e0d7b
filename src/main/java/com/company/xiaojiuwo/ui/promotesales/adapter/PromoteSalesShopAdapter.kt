/*
 * Binds each selectable shop with its name, address and distance in kilometres.
 */
package com.company.xiaojiuwo.ui.promotesales.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopEntity

/**
 * 价超可选门店
 */
class PromoteSalesShopAdapter : BaseQuickAdapter<ShopEntity, BaseViewHolder>(R.layout.item_promote_sales_shop) {
    override fun convert(helper: BaseViewHolder?, item: ShopEntity?) {
        helper ?: return
        helper.setText(R.id.tv_name, item?.shopName)
        // Blank for a null or empty kilometer value; "1.2" shows as 1.2km.
        helper.setText(R.id.tv_distance, if (item?.kilometer.isNullOrEmpty()) "" else "${item?.kilometer}km")
        helper.setText(R.id.tv_address, item?.shopAddress)
    }
}
