/*
 * Fills each bundle-item row with the item name, its quantity prefixed by x, and a thumbnail that
 * Glide loads.
 */
package com.company.xiaojiuwo.ui.product.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.product.entity.response.ProductDetailCommodityEntity

/**
 * 组套商品，点击进入该商品详情
 */
class GroupProductAdapter :
    BaseQuickAdapter<ProductDetailCommodityEntity.CommodityPackage, BaseViewHolder>(R.layout.item_product_gift) {
    override fun convert(helper: BaseViewHolder?, item: ProductDetailCommodityEntity.CommodityPackage?) {
        helper ?: return
        helper.setText(R.id.tv_name, item?.goodName)
        helper.setText(R.id.tv_count, "x${item?.goodNum}")
        // The thumbnail path is relative and is appended to AppConfig.imageBaseUrl, so goodThumb
        // "a.jpg" loads imageBaseUrl followed by a.jpg. A null item appends the text null instead.
        Glide.with(mContext).load(AppConfig.imageBaseUrl + item?.goodThumb).into(helper.getView<ImageView>(R.id.iv_product))
    }
}
