/*
 * Fills one ranking row per InvitedUsersRankingListEntity.Users item with its rank, wxName, model
 * and invite count.
 */
package com.company.xiaojiuwo.ui.inventgift.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.inventgift.entity.response.InvitedUsersRankingListEntity

class InventGiftListAdapter : BaseQuickAdapter<InvitedUsersRankingListEntity.Users, BaseViewHolder>(R.layout.item_invent_list) {
    override fun convert(helper: BaseViewHolder?, item: InvitedUsersRankingListEntity.Users?) {
        // The rank is the row position plus one, so the first row reads 1. It comes from list
        // order, not from any field of the item. A countNum of 5 shows as 5人.
        helper?.setText(R.id.tv_id, (helper.adapterPosition + 1).toString())
            ?.setText(R.id.tv_name, item?.wxName)
            ?.setText(R.id.tv_model, item?.model)
            ?.setText(R.id.tv_invent_num, "${item?.countNum}人")
    }
}
