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

    fun loading(view: View) {
        view.visibility = View.INVISIBLE
        loadingLayer.show(null, true, false)
    }

    fun loadingSuccess(view: View) {
        loadingLayer.hide()
        view.visibility = View.VISIBLE
    }

    fun loadingFail(view: View) = loadingFail(view, null)

    fun loadingFail(view: View, message: String?) {
        view.visibility = View.INVISIBLE
        loadingLayer.show(message ?: "加载失败", false, false)
    }

    @JvmName("viewLoading")
    fun View.loading() = loading(this)

    @JvmName("viewLoadingSuccess")
    fun View.loadingSuccess() = loadingSuccess(this)
}
