package com.company.xiaojiuwo.ui.base.view

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * 加载状态层：盖在页面内容上，显示加载中或加载失败
 */
class LoadingLayer(private val activity: Activity) {

    private var layer: LinearLayout? = null

    fun show(message: String?, isLoading: Boolean, cancelable: Boolean) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val root = layer ?: LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            isClickable = true
            addView(ProgressBar(activity))
            addView(TextView(activity).apply { gravity = Gravity.CENTER; setPadding(24, 24, 24, 24) })
        }
        layer = root
        (root.getChildAt(0) as ProgressBar).visibility = if (isLoading) View.VISIBLE else View.GONE
        (root.getChildAt(1) as TextView).text = message ?: if (isLoading) "加载中…" else "加载失败"
        root.setOnClickListener { if (cancelable) hide() }
        if (root.parent == null) {
            content.addView(root, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
    }

    fun hide() {
        layer?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    /**
     * 内容加载：隐藏内容视图，直到loadingSuccess或loadingFail
     */
    fun loading(view: View) {
        view.visibility = View.INVISIBLE
        show(null, true, false)
    }

    fun loadingSuccess(view: View) {
        hide()
        view.visibility = View.VISIBLE
    }

    fun loadingFail(view: View, message: String?) {
        view.visibility = View.INVISIBLE
        show(message ?: "加载失败", false, false)
    }
}
