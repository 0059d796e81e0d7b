package com.company.xiaojiuwo.ui.product.adapter

import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.product.entity.BannerEntity
import com.company.xiaojiuwo.utils.ToastUtils
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * 商品详情轮播：type 2为视频，显示封面，点击用系统播放器播放
 */
class ProductDetailBannerAdapter(private val activity: FragmentActivity, list: List<BannerEntity>) :
    BannerImageAdapter<Any>(list) {
    override fun onBindView(holder: BannerImageHolder, data: Any, position: Int, size: Int) {
        val entity = data as BannerEntity
        holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        if (entity.type == 2) {
            Glide.with(activity).load(AppConfig.imageBaseUrl + entity.cover).into(holder.imageView)
            holder.imageView.setOnClickListener {
                try {
                    // The video url is parsed as given, with no imageBaseUrl prefix, while the
                    // cover does get the prefix.
                    activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(entity.url), "video/*"))
                } catch (e: Exception) {
                    ToastUtils.showToast("无法播放视频")
                }
            }
        } else {
            Glide.with(activity).load(AppConfig.imageBaseUrl + entity.url).into(holder.imageView)
            // Banner views are reused across pages, so clearing the listener keeps an image page
            // from inheriting a video page's tap handler.
            holder.imageView.setOnClickListener(null)
        }
    }
}
