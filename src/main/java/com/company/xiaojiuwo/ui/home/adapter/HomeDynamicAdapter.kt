/*
 * Binds each dynamic-module photo into one image view, loading the image base URL plus photoUrl
 * with Glide. It registers that view for child clicks, so the screen that owns the adapter decides
 * what a tap does.
 */
package com.company.xiaojiuwo.ui.home.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.home.entity.response.HomeThemeEntity

/**
 * 首页动态模块，点击图片按androidUrl跳转
 */
class HomeDynamicAdapter :
    BaseQuickAdapter<HomeThemeEntity.ActivityEntity.App.Photo, BaseViewHolder>(R.layout.item_home_dynamic) {
    override fun convert(helper: BaseViewHolder?, item: HomeThemeEntity.ActivityEntity.App.Photo?) {
        helper ?: return
        // With a null item the string template appends the text null, so Glide is given the base
        // URL followed by null.
        Glide.with(mContext).load(AppConfig.imageBaseUrl + item?.photoUrl).into(helper.getView<ImageView>(R.id.iv_dynamic))
        // Taps on iv_dynamic reach the adapter's item-child click listener, not its item click
        // listener.
        helper.addOnClickListener(R.id.iv_dynamic)
    }
}
