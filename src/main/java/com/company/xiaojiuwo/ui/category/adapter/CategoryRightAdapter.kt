/*
 * Binds each category product to the two-column grid item. It shows the name, the price with a
 * yuan sign, and a thumbnail that Glide loads from the image base address plus the item's thumb
 * path.
 */
package com.company.xiaojiuwo.ui.category.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.product.entity.response.ProductListEntity

/**
 * 分类右侧商品列表（两列）
 */
class CategoryRightAdapter : BaseQuickAdapter<ProductListEntity.Commodity, BaseViewHolder>(R.layout.item_product_grid) {
    override fun convert(helper: BaseViewHolder?, item: ProductListEntity.Commodity?) {
        // Java callers may pass a null holder; in that case nothing is bound.
        helper ?: return
        helper.setText(R.id.tv_name, item?.commodityName)
        // A null item renders as "¥null", because the string template prints the null.
        helper.setText(R.id.tv_price, "¥${item?.price}")
        // BaseViewHolder.setGone with false sets the add-to-cart icon to GONE, so it is hidden on
        // every row here.
        helper.setGone(R.id.iv_add_car, false)
        Glide.with(mContext).load(AppConfig.imageBaseUrl + item?.commodityThumb).into(helper.getView<ImageView>(R.id.iv_product))
    }
}
