/*
 * Binds each activity description string into tv_content, one string per row.
 */
package com.company.xiaojiuwo.ui.inventgift.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R

/**
 * 邀请有礼活动内容
 */
class InventGiftContentAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_invent_gift_content) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        // A null holder skips binding, and a null item is passed on to setText as is.
        helper?.setText(R.id.tv_content, item)
    }
}
