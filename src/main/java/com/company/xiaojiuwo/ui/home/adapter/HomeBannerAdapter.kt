/*
 * Renders each carousel slide with Glide. It prefixes the Banner's carouselPhoto with the
 * configured image base URL and loads it into the holder's image view, cropped to fill.
 */
package com.company.xiaojiuwo.ui.home.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.home.entity.response.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * 首页轮播图；数据类型为Any，点击时取出的数据按Banner使用
 */
class HomeBannerAdapter(bannerList: List<Banner>) : BannerImageAdapter<Any>(bannerList) {
    override fun onBindView(holder: BannerImageHolder, data: Any, position: Int, size: Int) {
        holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // The cast throws ClassCastException if an item is not a Banner, so the list given to the
        // constructor must hold only Banner objects.
        Glide.with(holder.itemView).load(AppConfig.imageBaseUrl + (data as Banner).carouselPhoto).into(holder.imageView)
    }
}
