/*
 * Binds each delivery track step of OrderTrackEntity to one row, showing its content text and
 * time; a null holder skips binding.
 */
package com.company.xiaojiuwo.ui.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.order.entity.response.OrderTrackEntity

/**
 * 配送轨迹
 */
class OrderSendTrackAdapter : BaseQuickAdapter<OrderTrackEntity.CarrierRoute, BaseViewHolder>(R.layout.item_order_send_track) {
    override fun convert(helper: BaseViewHolder?, item: OrderTrackEntity.CarrierRoute?) {
        helper ?: return
        helper.setText(R.id.tv_content, item?.content)
        helper.setText(R.id.tv_date, item?.time)
    }
}
