/*
 * Lists size options. The row whose layout position equals currentPosition gets color_0085f6, and
 * every other row gets color_333333.
 */
package com.company.xiaojiuwo.ui.product.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.product.entity.response.ProductDetailEntity

/**
 * 商品规格，currentPosition为选中项
 */
class ProductDetailSizeAdapter : BaseQuickAdapter<ProductDetailEntity.Size, BaseViewHolder>(R.layout.item_product_size) {

    /**
     * Starts at 0, so the first size is highlighted. Colors are set only in convert, so after
     * changing this the affected rows must be rebound through a notify call.
     */
    var currentPosition = 0

    override fun convert(helper: BaseViewHolder?, item: ProductDetailEntity.Size?) {
        helper ?: return
        helper.setText(R.id.tv_size, item?.commoditySize)
        val color = if (helper.layoutPosition == currentPosition) R.color.color_0085f6 else R.color.color_333333
        helper.setTextColor(R.id.tv_size, ContextCompat.getColor(mContext, color))
    }
}
