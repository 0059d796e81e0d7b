/*
 * Binds spend-threshold gift rows with the gift name, the threshold text, and a thumbnail from
 * AppConfig.imageBaseUrl plus commodityThumb.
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
 * 满额赠品
 */
class ProductDetailManzengAdapter :
    BaseQuickAdapter<ProductDetailCommodityEntity.RulesGiftComm, BaseViewHolder>(R.layout.item_product_gift) {
    override fun convert(helper: BaseViewHolder?, item: ProductDetailCommodityEntity.RulesGiftComm?) {
        helper ?: return
        helper.setText(R.id.tv_name, item?.commodityName)
        // fullPrice "100" and commNum "1" give 满100元赠1件, and any null field shows as null inside
        // the text.
        helper.setText(R.id.tv_count, "满${item?.fullPrice}元赠${item?.commNum}件")
        Glide.with(mContext).load(AppConfig.imageBaseUrl + item?.commodityThumb).into(helper.getView<ImageView>(R.id.iv_product))
    }
}
