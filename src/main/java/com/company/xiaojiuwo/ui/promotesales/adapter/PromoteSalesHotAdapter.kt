/*
 * Binds homepage promotion items. Name, thumbnail and retail price come from the nested
 * commodityJoin, and the activity price comes from the item itself.
 */
package com.company.xiaojiuwo.ui.promotesales.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.promotesales.entity.response.PromoteSalesListEntity

/**
 * 首页价超热门商品：活动价和划线原价
 */
class PromoteSalesHotAdapter : BaseQuickAdapter<PromoteSalesListEntity.Comm, BaseViewHolder>(R.layout.item_hot_product) {
    override fun convert(helper: BaseViewHolder?, item: PromoteSalesListEntity.Comm?) {
        helper ?: return
        helper.setText(R.id.tv_name, item?.commodityJoin?.commodityName)
        helper.setText(R.id.tv_price, "¥${item?.activityPrice}")
        helper.setText(R.id.tv_original_price, "¥${item?.commodityJoin?.retailPrice}")
        // Sets the paint flags to exactly the strike-through flag so the retail price is drawn
        // crossed out. This runs on every bind.
        helper.getView<TextView>(R.id.tv_original_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // A null commodityJoin or thumb appends the text null to AppConfig.imageBaseUrl.
        Glide.with(mContext).load(AppConfig.imageBaseUrl + item?.commodityJoin?.commodityThumb)
            .into(helper.getView<ImageView>(R.id.iv_product))
    }
}
