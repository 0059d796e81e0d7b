/*
 * Binds each order row and provides stateName, the mapping from state code to label that
 * OrderDetailActivity also uses.
 */
package com.company.xiaojiuwo.ui.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.order.entity.response.OrderListEntity

/**
 * 订单列表：待付款可取消，待收货可看取货码和物流，已完成/已取消可删除
 */
class OrderCenterAdapter : BaseQuickAdapter<OrderListEntity.Order, BaseViewHolder>(R.layout.item_order_center) {
    override fun convert(helper: BaseViewHolder?, item: OrderListEntity.Order?) {
        helper ?: return
        helper.setText(R.id.tv_order_time, item?.createTime)
        helper.setText(R.id.tv_order_state, stateName(item?.orderState))
        // Goods are shown one per line as name x count, for example two items give two lines; a
        // null list sets null text.
        helper.setText(R.id.tv_order_goods, item?.commodityList?.joinToString("\n") { "${it.commodityName} x${it.commodityNumber}" })
        helper.setText(R.id.tv_order_amount, "实付￥${item?.realTotal}")
        // setGone shows a view when its condition is true and hides it otherwise: state 1 shows
        // cancel, 2 shows pick-up code and track, and 3 or 4 show delete.
        helper.setGone(R.id.tv_order_cancel, item?.orderState == "1")
        helper.setGone(R.id.tv_order_pick_up_code, item?.orderState == "2")
        helper.setGone(R.id.tv_order_track, item?.orderState == "2")
        helper.setGone(R.id.tv_order_delete, item?.orderState == "3" || item?.orderState == "4")
        // All four buttons are registered so that OrderCenterFragment's item child listener
        // receives their clicks.
        helper.addOnClickListener(R.id.tv_order_cancel, R.id.tv_order_delete, R.id.tv_order_pick_up_code, R.id.tv_order_track)
    }

    companion object {
        // 订单状态：1待付款 2待收货 3已完成 4已取消
        fun stateName(orderState: String?) = when (orderState) {
            "1" -> "待付款"
            "2" -> "待收货"
            "3" -> "已完成"
            "4" -> "已取消"
            else -> ""
        }
    }
}
