/*
 * Binds each points-mall coupon row with three texts: the face value after ¥, the commodity name,
 * and the credit cost run through toInt() with 积分 appended.
 */
package com.company.xiaojiuwo.ui.pointsmall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.pointsmall.entity.response.PointMallEntity

/**
 * 积分兑换优惠券
 */
class PointGiftAdapter : BaseQuickAdapter<PointMallEntity.PointData, BaseViewHolder>(R.layout.item_point_gift) {
    override fun convert(helper: BaseViewHolder?, item: PointMallEntity.PointData?) {
        helper ?: return
        helper.setText(R.id.tv_price, "¥${item?.couponAmount}")
        helper.setText(R.id.tv_name, item?.creditCommodityName)
        // A null item or credit makes the ?. chain yield null, so the text reads null积分.
        helper.setText(R.id.tv_info, "${item?.credit?.toInt()}积分")
    }
}
