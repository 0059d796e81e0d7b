package com.company.xiaojiuwo.ui.base.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Activity基类：resetTheme -> 布局 -> 状态栏 -> init -> setListener
 */
abstract class BaseActivity : AppCompatActivity() {

    private val loadingLayer by lazy { LoadingLayer(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resetTheme()
        setContentView(setContentView())
        initStatusBar()
        init()
        setListener()
    }

    /**
     * 页面布局
     */
    abstract fun setContentView(): Int

    abstract fun init()

    open fun setListener() {}

    open fun initStatusBar() {}

    /**
     * 在设置布局之前调用，可在此设置窗口特性
     */
    open fun resetTheme() {}

    fun loading() = loading(true)

    /**
     * 全页加载，cancelable为true时点击可关闭
     */
    fun loading(cancelable: Boolean) = loadingLayer.show(null, true, cancelable)

    fun finishLoading() = loadingLayer.hide()

    /**
     * 内容加载：隐藏内容视图，直到loadingSuccess或loadingFail
     */
    fun loading(view: View) = loadingLayer.loading(view)

    fun loadingSuccess(view: View) = loadingLayer.loadingSuccess(view)

    fun loadingFail(view: View) = loadingFail(view, null)

    fun loadingFail(view: View, message: String?) = loadingLayer.loadingFail(view, message)
}
