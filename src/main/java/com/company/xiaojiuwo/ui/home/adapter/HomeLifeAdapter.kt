/*
 * Fills one product grid cell per activity commodity: the name, the retail price after a yuan
 * sign, and the image from the base URL plus commodityUrl. The add-to-cart icon is hidden in every
 * cell.
 */
package com.company.xiaojiuwo.ui.home.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.home.entity.response.HomeJpEntity

/**
 * 首页生活模块商品
 */
class HomeLifeAdapter :
    BaseQuickAdapter<HomeJpEntity.Activity.Commodity, BaseViewHolder>(R.layout.item_product_grid) {
    override fun convert(helper: BaseViewHolder?, item: HomeJpEntity.Activity.Commodity?) {
        helper ?: return
        helper.setText(R.id.tv_name, item?.commodityName)
        // retailPrice is a string shown without parsing, with a space after the sign; for example
        // "12.50" becomes "¥ 12.50".
        helper.setText(R.id.tv_price, "¥ ${item?.retailPrice}")
        // Passing false makes iv_add_car GONE in this shared grid layout.
        helper.setGone(R.id.iv_add_car, false)
        Glide.with(mContext).load(AppConfig.imageBaseUrl + item?.commodityUrl).into(helper.getView<ImageView>(R.id.iv_product))
    }
}
