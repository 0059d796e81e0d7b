/*
 * Shows a page in a WebView using the title and url extras. A missing url loads an empty string,
 * and a missing title leaves the text blank.
 */
package com.company.xiaojiuwo.ui.web

import android.webkit.WebViewClient
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import kotlinx.android.synthetic.main.activity_web.*

/**
 * 网页（extra：url、title）
 */
class WebActivity : BaseActivity() {

    override fun setContentView(): Int {
        return R.layout.activity_web
    }

    override fun init() {
        tv_web_title.text = intent.getStringExtra("title")
        web_view.settings.javaScriptEnabled = true
        // With a plain WebViewClient set, tapped links open inside this WebView instead of handing
        // off to a browser.
        web_view.webViewClient = WebViewClient()
        web_view.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
    }
}
