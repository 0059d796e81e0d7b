/*
 * Binds each shop row with the shop's name, address, score and a distance line.
 */
package com.company.xiaojiuwo.ui.selectshop.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopEntity

/**
 * 商铺列表Adapter
 */
class ShopAdapter : BaseQuickAdapter<ShopEntity, BaseViewHolder>(R.layout.item_shop) {

    /**
     * Stays false until a caller sets it. While it is false, every row shows "--" instead of the
     * kilometer value.
     */
    var isRequestLocationSuccess: Boolean = false

    override fun convert(helper: BaseViewHolder?, item: ShopEntity?) {
        helper?.setText(R.id.tv_shop_name, item?.shopName)
        // For example, a kilometer of 1.2 gives "距离您 1.2km".
        helper?.setText(R.id.tv_distance, if (isRequestLocationSuccess) "距离您 ${item?.kilometer}km" else "距离您 --")
        helper?.setText(R.id.tv_city_list_adapter_city_name, item?.shopAddress)
        helper?.setText(R.id.tv_score, item?.synthesizeScore)
    }

}
