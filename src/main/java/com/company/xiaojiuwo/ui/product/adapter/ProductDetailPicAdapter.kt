/*
 * Loads each detail image string straight into iv_pic with Glide, with no AppConfig.imageBaseUrl
 * prefix, so every item must be a complete address.
 */
package com.company.xiaojiuwo.ui.product.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R

/**
 * 商品详情图（完整地址）
 */
class ProductDetailPicAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_product_pic) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper ?: return
        Glide.with(mContext).load(item).into(helper.getView<ImageView>(R.id.iv_pic))
    }
}
