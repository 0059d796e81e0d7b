/*
 * Binds activity products into the grid. An item whose commodityId is null or empty becomes a
 * "view more" tile: fixed text, empty price, hidden cart button and a local arrow icon instead of
 * a loaded photo. Real items register the cart icon for child clicks, so the host screen handles
 * add-to-cart.
 */
package com.company.xiaojiuwo.ui.find.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.home.entity.response.HomeJpEntity

/**
 * 活动商品；commodityId为空的末项显示"查看更多"
 */
class ActivityProductAdapter :
    BaseQuickAdapter<HomeJpEntity.Activity.Commodity, BaseViewHolder>(R.layout.item_product_grid) {
    override fun convert(helper: BaseViewHolder?, item: HomeJpEntity.Activity.Commodity?) {
        helper ?: return
        val isMore = item?.commodityId.isNullOrEmpty()
        helper.setText(R.id.tv_name, if (isMore) "查看更多" else item?.commodityName)
        helper.setText(R.id.tv_price, if (isMore) "" else "¥ ${item?.price}")
        helper.setGone(R.id.iv_add_car, !isMore)
        val ivProduct = helper.getView<ImageView>(R.id.iv_product)
        // Both branches set the image, so a recycled view never keeps the other kind's picture.
        if (isMore) {
            ivProduct.setImageResource(R.mipmap.icon_home_right)
        } else {
            Glide.with(mContext).load(AppConfig.imageBaseUrl + item?.commodityUrl).into(ivProduct)
        }
        helper.addOnClickListener(R.id.iv_add_car)
    }
}
