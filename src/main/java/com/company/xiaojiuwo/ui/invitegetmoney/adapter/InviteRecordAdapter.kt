/*
 * Fills each invite cashback record row with the invitee's mobile, the creation time and the
 * returned amount.
 */
package com.company.xiaojiuwo.ui.invitegetmoney.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.invitegetmoney.entity.response.InventGetMoneyListEntity

/**
 * 邀请返现记录
 */
class InviteRecordAdapter : BaseQuickAdapter<InventGetMoneyListEntity.Record, BaseViewHolder>(R.layout.item_invite_record) {

    override fun convert(helper: BaseViewHolder?, item: InventGetMoneyListEntity.Record?) {
        helper?.setText(R.id.tv_mobile, item?.mobile)
        helper?.setText(R.id.tv_time, item?.createTime)
        // The amount gets a plus sign and a yuan sign; for example "5.00" shows as "+¥5.00", and a
        // null item shows "+¥null".
        helper?.setText(R.id.tv_money, "+¥${item?.returnMoney}")
    }
}
