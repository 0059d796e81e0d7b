/*
 * Loads each String item through Glide as an image source into the round iv_head view of an
 * item_has_invent_head row, so the list holds image locations rather than display text.
 */
package com.company.xiaojiuwo.ui.inventgift.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.views.CircleImageView

class InventGiftHasInventAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_has_invent_head) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        Glide.with(mContext)
            .load(item)
            .into(helper?.getView<CircleImageView>(R.id.iv_head) as CircleImageView)
    }
}
