/*
 * Binds one cart row for display only. It registers child clicks on six views and leaves every
 * action to the owner's child-click listener, which ShoppingCarManZengAdapter turns into
 * LocalEvents.
 */
package com.company.xiaojiuwo.ui.shoppingcar.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.CommodityX

/**
 * 购物车商品：选中、冰镇数量、删除、加减和修改数量由页面处理
 */
class ShoppingCarAdapter : BaseQuickAdapter<CommodityX, BaseViewHolder>(R.layout.item_shopping_car) {
    override fun convert(helper: BaseViewHolder?, item: CommodityX?) {
        helper ?: return
        helper.getView<ImageView>(R.id.iv_is_select)
            .setImageResource(if (item?.isSelect == "1") R.mipmap.shopping_select else R.mipmap.shopping_unselect)
        helper.setText(R.id.tv_name, item?.commodityName)
        helper.setText(R.id.tv_size, "1*${item?.commoditySize ?: ""}")
        helper.setText(R.id.tv_price, "¥${item?.price}")
        helper.setText(R.id.tv_count, item?.commodityNumber)
        // A null or empty frozenCount shows as "冰镇 0".
        helper.setText(R.id.tv_ice_count, "冰镇 ${if (item?.frozenCount.isNullOrEmpty()) "0" else item?.frozenCount}")
        Glide.with(mContext).load(AppConfig.imageBaseUrl + item?.commodityThumb).into(helper.getView<ImageView>(R.id.iv_product))
        // These ids match the cases ShoppingCarManZengAdapter maps to event types; tv_count falls
        // to its else branch.
        helper.addOnClickListener(R.id.iv_is_select, R.id.ll_ice_count, R.id.iv_delete, R.id.tv_minus, R.id.tv_plus, R.id.tv_count)
    }
}
