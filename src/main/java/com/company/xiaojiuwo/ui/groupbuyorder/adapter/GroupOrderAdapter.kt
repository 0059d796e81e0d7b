/*
 * Binds one group-buy order row: date, state, Glide thumbnail from the base image URL plus the
 * item's path, name, quantity and paid price. It then shows or hides each action button from the
 * order's fields and registers their clicks, so the screen's child-click listener receives them.
 */
package com.company.xiaojiuwo.ui.groupbuyorder.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.groupbuyorder.entity.response.GroupOrderListEntity

/**
 *description : 拼团订单列表适配器
 */
class GroupOrderAdapter :
    BaseQuickAdapter<GroupOrderListEntity.Order, BaseViewHolder>(R.layout.item_group_order) {
    override fun convert(helper: BaseViewHolder, item: GroupOrderListEntity.Order) {
        helper.setText(R.id.orderData, item.orderDate)
        helper.setText(R.id.orderState, item.orderState)

        Glide.with(mContext).load("${AppConfig.imageBaseUrl}${item.thumbPhoto}").into(helper.getView<ImageView>(R.id.ivPhoto))
        helper.setText(R.id.productName, item.commodityName)
        helper.setText(R.id.productNumber, "数量：x${item.commoditySize}")
        // Formats to two decimals, so 12.5 displays as "实付￥12.50".
        val price = String.format("%.2f", item.orderAmount)
        helper.setText(R.id.productPrice, "实付￥${price}")

        // A true flag makes the view visible, false makes it gone. For example, unifiedOrder 1
        // shows tvApply and any other value hides it.
        helper.setGone(R.id.tvApply, item.unifiedOrder == 1)
        helper.setGone(R.id.tvLogistics, item.shareInstance == 1)
        helper.setGone(R.id.tvReceipt, item.deliveryCode == 1)
        // Pay shows for "拼团中" or "待取货" orders unless column11 is "1". A "拼团中" order with column11
        // "1" hides it.
        helper.setGone(R.id.tvPay, (item.orderState == "拼团中"||item.orderState=="待取货")&&item.column11!="1")
        helper.setGone(R.id.tvComplaint, item.orderState == "已取货"&&item.returnType == "1")

        helper.addOnClickListener(R.id.tvLogistics)
        helper.addOnClickListener(R.id.tvApply)
        helper.addOnClickListener(R.id.tvReceipt)
        helper.addOnClickListener(R.id.tvPay)
        helper.addOnClickListener(R.id.tvComplaint)
    }
}
