/*
 * Shows a modal carousel over a given activity. It inflates the dialog layout, attaches a
 * HomeBannerAdapter and a circle indicator to the banner view, and shows a Material alert dialog
 * with a transparent window background. Both a banner tap and the close button dismiss it.
 */
package com.company.xiaojiuwo.ui.home.view.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.home.adapter.HomeBannerAdapter
import com.company.xiaojiuwo.ui.home.entity.response.Banner
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

/**
 * 首页广告弹窗：轮播显示bannerList，点击某张时关闭并回调listener
 */
object HomeBannerDialog {

    fun start(activity: Activity, bannerList: ArrayList<Banner>, listener: OnBannerListener<Banner>) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_home_banner, null, false)
        // The banner's generic type is Any to match HomeBannerAdapter, so clicked data comes back
        // untyped.
        val banner = view.findViewById<com.youth.banner.Banner<Any, HomeBannerAdapter>>(R.id.banner_dialog)
        val adapter = HomeBannerAdapter(bannerList)
        banner.setAdapter(adapter)
        banner.setIndicator(CircleIndicator(activity))
        val dialog = MaterialAlertDialogBuilder(activity).setView(view).show()
        // The transparent background lets the inflated layout's own shape show instead of the
        // default dialog card.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The click handler is set after show() because it captures the dialog reference. It
        // dismisses first, so the caller's callback runs with the dialog already closing.
        adapter.setOnBannerListener { data, position ->
            dialog.dismiss()
            // The cast always holds here because the adapter was built only from the Banner list.
            listener.OnBannerClick(data as Banner, position)
        }
        view.findViewById<ImageView>(R.id.iv_banner_close).setOnClickListener { dialog.dismiss() }
    }
}
