/*
 * Lists help columns, binding each column's name into tv_name; a null holder skips the row.
 */
package com.company.xiaojiuwo.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.mine.entity.response.HelpEntity

/**
 * 帮助栏目
 */
class HelpAdapter : BaseQuickAdapter<HelpEntity.Column, BaseViewHolder>(R.layout.item_help) {
    override fun convert(helper: BaseViewHolder?, item: HelpEntity.Column?) {
        helper?.setText(R.id.tv_name, item?.name)
    }
}
