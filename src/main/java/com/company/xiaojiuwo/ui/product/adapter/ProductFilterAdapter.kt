/*
 * Lists filter labels. The row at currentPosition is colored color_0085f6 and all others
 * color_333333.
 */
package com.company.xiaojiuwo.ui.product.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.product.entity.response.ProductFilterEntity

/**
 * 商品筛选标签，currentPosition为选中项，-1为未选
 */
class ProductFilterAdapter :
    BaseQuickAdapter<ProductFilterEntity.CommodityLabel, BaseViewHolder>(R.layout.item_product_filter) {

    /**
     * No bound row has position -1, so every label starts in color_333333 until a caller sets an
     * index and rebinds the rows.
     */
    var currentPosition = -1

    override fun convert(helper: BaseViewHolder?, item: ProductFilterEntity.CommodityLabel?) {
        helper ?: return
        helper.setText(R.id.tv_filter, item?.label)
        val color = if (helper.layoutPosition == currentPosition) R.color.color_0085f6 else R.color.color_333333
        helper.setTextColor(R.id.tv_filter, ContextCompat.getColor(mContext, color))
    }
}
