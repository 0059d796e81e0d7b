/*
 * Shows each activity description string as given in tv_active, and the ?. call skips binding when
 * the holder is null.
 */
package com.company.xiaojiuwo.ui.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R

/**
 * 商品活动描述
 */
class ProductActiveAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_product_active) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.tv_active, item)
    }
}
