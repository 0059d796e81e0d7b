/*
 * Binds one points-mall commodity to an item_point_mall row. It loads the commodity image with
 * Glide, then shows the name and the credit cost as a whole number followed by 积分.
 */
package com.company.xiaojiuwo.ui.pointsmall.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.pointsmall.entity.response.PointMallEntity

class PointMallAdapter :
    BaseQuickAdapter<PointMallEntity.PointData, BaseViewHolder>(R.layout.item_point_mall) {
    override fun convert(helper: BaseViewHolder?, item: PointMallEntity.PointData?) {
        // creditCommodityImage is appended to the image host (AppConfig.imageBaseUrl) as-is, with no separator added.
        Glide
            .with(mContext)
            .load(AppConfig.imageBaseUrl + item?.creditCommodityImage)
            .into(helper!!.getView<ImageView>(R.id.iv_product_head))
        helper?.setText(R.id.tv_name, item?.commodityName)
        // toInt truncates toward zero, so a credit of 99.9 shows as "99积分". A null item or credit
        // gives the text "null积分".
        helper?.setText(R.id.tv_info, "${item?.credit?.toInt()}积分")
    }

}
