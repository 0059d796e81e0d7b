/*
 * Shows the message center: init attaches NewsAdapter and loads notifications once with the
 * default request. That request asks for page 1 of 20 for the current user, and no further pages
 * are requested.
 */
package com.company.xiaojiuwo.ui.news.view

import androidx.recyclerview.widget.LinearLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.news.adapter.NewsAdapter
import com.company.xiaojiuwo.ui.news.entity.request.NotificationListBean
import com.company.xiaojiuwo.ui.news.viewmodel.NewsViewModel
import com.company.xiaojiuwo.views.EmptyView
import kotlinx.android.synthetic.main.activity_news.*

/**
 * 消息中心
 */
class NewsActivity : BaseActivity() {

    private val viewModel by lazy { NewsViewModel() }

    private val adapter by lazy { NewsAdapter() }

    override fun setContentView() = R.layout.activity_news

    override fun init() {
        rv_news.layoutManager = LinearLayoutManager(this)
        rv_news.adapter = adapter
        getNotificationList()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
    }

    private fun getNotificationList() {
        loading(rl_content)
        viewModel.notificationList(NotificationListBean()).observe(this) {
            try {
                if (it?.success() == true) {
                    adapter.setNewData(it.data().list)
                    // The empty view is added only after a successful reply with no items, so it
                    // never appears during loading or after a failure.
                    if (adapter.data.isEmpty()) {
                        adapter.setEmptyView(EmptyView(this).setEmptyText("暂无消息"))
                    }
                    loadingSuccess(rl_content)
                } else {
                    // A failed reply passes its message to loadingFail; an exception passes none.
                    loadingFail(rl_content, it?.message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadingFail(rl_content)
            }
        }
    }
}
