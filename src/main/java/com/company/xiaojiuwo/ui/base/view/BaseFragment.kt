package com.company.xiaojiuwo.ui.base.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Fragment基类：布局 -> 状态栏 -> init -> setListener
 */
abstract class BaseFragment : Fragment() {

    private val loadingLayer by lazy { LoadingLayer(requireActivity()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setContentView(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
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

    fun loading() = loading(true)

    fun loading(cancelable: Boolean) = loadingLayer.show(null, true, cancelable)

    fun finishLoading() = loadingLayer.hide()

    /**
     * 内容加载：隐藏内容视图，直到loadingSuccess或loadingFail
     */
    fun loading(view: View) = loadingLayer.loading(view)

    fun loadingSuccess(view: View) = loadingLayer.loadingSuccess(view)

    fun loadingFail(view: View) = loadingFail(view, null)

    fun loadingFail(view: View, message: String?) = loadingLayer.loadingFail(view, message)

    @JvmName("viewLoading")
    fun View.loading() = loading(this)

    @JvmName("viewLoadingSuccess")
    fun View.loadingSuccess() = loadingSuccess(this)
}
