/*
 * Binds each gift order to a row whose background and description text depend on the order's state
 * string. It also fills a horizontal inner list with the order's detail items through
 * MyGiftSubAdapter. Taps on the check-detail view are registered as child clicks, so the host
 * screen handles them.
 */
package com.company.xiaojiuwo.ui.mygiftcard.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.mygiftcard.entity.response.MyGiftEntity

class MyGiftAdapter : BaseQuickAdapter<MyGiftEntity.Order, BaseViewHolder>(R.layout.item_my_gift) {
    override fun convert(helper: BaseViewHolder?, item: MyGiftEntity.Order?) {
        val rootView = helper?.getView<ConstraintLayout>(R.id.root)

        // Only "1" and "2" have their own branches. Any other value, including null, falls to
        // else; for example state "3" with a blank receiveCardName shows "已提货".
        when (item?.state) {
            "1" -> {

                rootView?.setBackgroundResource(R.drawable.gift_have_not_use)

                // Null or empty column1 clears tv_des, so a recycled row never keeps the previous
                // order's text.
                if (item?.column1 != null && item?.column1.length > 0) {
                    helper?.setText(R.id.tv_des, "来自" + item?.column1 + "的赠送")
                } else {
                    helper?.setText(R.id.tv_des, "")
                }

            }
            "2" -> {

                rootView?.setBackgroundResource(R.drawable.gift_have_wait_use)

                helper?.setText(R.id.tv_des, "已查看取货码请到店取货")
            }
            else -> {

                rootView?.setBackgroundResource(R.drawable.gift_have_has_use)

                if (item?.receiveCardName != null && item?.receiveCardName.length > 0) {
                    helper?.setText(R.id.tv_des, "已转赠给" + item?.receiveCardName)
                } else {
                    helper?.setText(R.id.tv_des, "已提货")
                }

            }

        }

        val rc = helper?.getView<RecyclerView>(R.id.rc_gift_detail)
        // Each bind creates a new layout manager and sub-adapter for the row's inner list,
        // replacing the ones set by any earlier bind of this view.
        rc?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val adapterSub = MyGiftSubAdapter()
        rc?.adapter = adapterSub
        adapterSub.setNewData(item?.orderDetail)

        helper?.addOnClickListener(R.id.tv_check_detail)

    }

}
