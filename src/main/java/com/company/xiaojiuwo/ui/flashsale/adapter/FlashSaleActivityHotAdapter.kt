/*
 * Binds flash-sale products into the hot-product layout: name, sale price, original price drawn
 * with a strike-through, and a thumbnail that Glide loads from the image base address. Both prices
 * get a yuan sign and no number formatting, so they appear exactly as the server strings arrive.
 */
package com.company.xiaojiuwo.ui.flashsale.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityHotListEntity

/**
 * 首页限时抢购热门商品：抢购价和划线原价
 */
class FlashSaleActivityHotAdapter :
    BaseQuickAdapter<FlashSaleActivityHotListEntity.Commodity, BaseViewHolder>(R.layout.item_hot_product) {
    override fun convert(helper: BaseViewHolder?, item: FlashSaleActivityHotListEntity.Commodity?) {
        helper ?: return
        helper.setText(R.id.tv_name, item?.commodityName)
        helper.setText(R.id.tv_price, "¥${item?.activityPrice}")
        helper.setText(R.id.tv_original_price, "¥${item?.price}")
        // This assignment replaces the paint's whole flag set, so strike-through is the only paint
        // flag left on this text view.
        helper.getView<TextView>(R.id.tv_original_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        Glide.with(mContext).load(AppConfig.imageBaseUrl + item?.commodityThumb).into(helper.getView<ImageView>(R.id.iv_product))
    }
}
