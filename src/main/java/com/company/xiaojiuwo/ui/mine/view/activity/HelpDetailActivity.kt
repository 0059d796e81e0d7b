/*
 * Loads the help column named by the "column_id" extra through MineViewModel.helpDetail and shows
 * its HTML in a WebView built at run time inside fl. init starts the request. A successful
 * response goes to loadWeb, which swaps a new WebView into fl. webView is the state shared by
 * loadWeb and onDestroy: loadWeb sets it and onDestroy tears it down.
 */
package com.company.xiaojiuwo.ui.mine.view.activity

import android.webkit.WebView
import androidx.lifecycle.Observer
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponseEntity
import com.company.xiaojiuwo.ui.mine.entity.request.HelpDetailBean
import com.company.xiaojiuwo.ui.mine.entity.response.HelpDetailEntity
import com.company.xiaojiuwo.ui.mine.viewmodel.MineViewModel
import kotlinx.android.synthetic.main.activity_help_detail.*

@Deprecated("原生帮助模块废弃，已使用H5实现代替")
class HelpDetailActivity : BaseActivity() {

    private val viewModel by lazy { MineViewModel() }
    // Null until loadWeb runs, and null again after onDestroy.
    private var webView : WebView? = null
    override fun setContentView(): Int {
        return R.layout.activity_help_detail
    }

    override fun init() {
        getHelpDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only runs if loadWeb ran; the WebView is removed from fl, destroyed and the reference
        // dropped.
        webView?.let {
            fl.removeAllViews()
            it.destroy()
            webView = null
        }
    }

    private fun getHelpDetail() {
        loading(ll_content)
        // The id comes from the intent extra that HelpActivity's click listener puts in.
        viewModel.helpDetail(HelpDetailBean(intent.getStringExtra("column_id")))
            .observe(this, Observer<BaseResponseEntity<HelpDetailEntity>> {
                try {
                    if (null != it && it.success()) {
                        loadWeb(it.data().content)
                    }
                    loadingSuccess(ll_content)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })

    }

    private fun loadWeb(content: String) {
        // Clears fl first so that a later response shows one WebView rather than adding a second
        // one beside it.
        fl.removeAllViews()
        webView = WebView(this)
        webView?.run {
            // Turns off the over-scroll effect for the rendered content.
            overScrollMode = WebView.OVER_SCROLL_NEVER
            // Both the base URL and the history URL are null. The content string is read as HTML
            // in UTF-8.
            loadDataWithBaseURL(null,content,"text/html","utf-8",null)
        }
        fl.addView(webView)
    }
}
