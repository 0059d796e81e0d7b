/*
 * Binds two Banner entries into two images and registers fl1 and fl2 as child click views, so the
 * host can tell which half was tapped. The class is open and takes the layout id, so subclasses
 * reuse this binding with another layout that has the same ids.
 */
package com.company.xiaojiuwo.ui.home.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.home.entity.response.Banner

/**
 * 首页活动横向模块：每项是两个Banner，fl1/fl2分别点击（纵向模块换布局沿用）
 */
open class HomeActiveHorAdapter(layoutResId: Int = R.layout.item_home_active_hor) :
    BaseQuickAdapter<List<Any>, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder?, item: List<Any>?) {
        helper ?: return
        // Each item needs at least two elements, each a Banner or null. A shorter list throws on
        // get, and any other type fails the cast.
        Glide.with(mContext).load(AppConfig.imageBaseUrl + (item?.get(0) as Banner?)?.carouselPhoto)
            .into(helper.getView<ImageView>(R.id.iv_active1))
        Glide.with(mContext).load(AppConfig.imageBaseUrl + (item?.get(1) as Banner?)?.carouselPhoto)
            .into(helper.getView<ImageView>(R.id.iv_active2))
        helper.addOnClickListener(R.id.fl1)
        helper.addOnClickListener(R.id.fl2)
    }
}
