package com.company.xiaojiuwo.manager

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat

/**
 * 状态栏
 */
object StatusBarManager {

    /**
     * 状态栏颜色，isDarkFont为true时深色图标
     */
    fun setStatusBar(activity: Activity, colorRes: Int, isDarkFont: Boolean) {
        setStatusBar(activity, colorRes, isDarkFont, true, false)
    }

    /**
     * isFullScreen为true时页面布局延伸到状态栏下（页面自己留出状态栏高度）
     */
    fun setStatusBar(activity: Activity, colorRes: Int, isDarkFont: Boolean, fitsSystemWindows: Boolean, isFullScreen: Boolean) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(activity, colorRes)
        var flags = View.SYSTEM_UI_FLAG_VISIBLE
        if (isFullScreen) flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (isDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
        activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.fitsSystemWindows = fitsSystemWindows
    }
}
