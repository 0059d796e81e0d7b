/*
 * Shows the product search page: hot search tags, past search tags, and a text field. Typing text
 * or tapping a tag opens ProductListActivity with that text. The tags are loaded from
 * ProductViewModel when the page starts, and setInfo builds the tag lists from that response. The
 * delete control clears history only after the user confirms in a dialog. The isOpen flag is
 * shared by the expand control, the layout listener and clearHistory.
 */
package com.company.xiaojiuwo.ui.product.view.activity

import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer

import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.common.view.dialog.CommonDialog
import com.company.xiaojiuwo.ui.product.adapter.SearchHotAdapter
import com.company.xiaojiuwo.ui.product.entity.response.HotAndrHistorySearchEntity
import com.company.xiaojiuwo.ui.product.viewmodel.ProductViewModel
import com.company.xiaojiuwo.utils.ToastUtils

import kotlinx.android.synthetic.main.activity_search.*

class ProductSearchActivity : BaseActivity() {
    // Flips on every tap of the expand control, so it is true after an odd number of taps;
    // clearHistory resets it to false.
    private var isOpen: Boolean = false
    private val viewModel by lazy { ProductViewModel() }

    override fun init() {
        getSearchInfo()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
        search.setOnClickListener {
            // Only null or empty text is rejected; text made only of spaces is still sent as a
            // search.
            if (et.text.isNullOrEmpty()) {
                ToastUtils.showToast("请输入搜索内容")
            } else {
                searchInfo(et.text.toString())
            }

        }
        delete_history.setOnClickListener {
            CommonDialog.start(this, "提示", "确定删除历史记录吗?", "确定", "取消") {
                clearHistory()
            }
        }
    }

    //跳转到商品列表进行搜索
    private fun searchInfo(info: String) {
        startActivity(Intent(this@ProductSearchActivity, ProductListActivity::class.java)
                .putExtra("content", info))
        // The page finishes after starting the list, so it is not left on the back stack behind
        // the results.
        finish()
    }


    private fun getSearchInfo() {
        loading(ll_content)
        viewModel.searchInfo().observe(this@ProductSearchActivity, Observer { response ->
            try {
                if (response != null && response.success()) {
                    setInfo(response.data())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This sits outside the try, so the loading state ends even when the response is null,
            // fails or throws.
            loadingSuccess(ll_content)
        })

    }

    private fun setInfo(data: HotAndrHistorySearchEntity) {
        val adapter = SearchHotAdapter(data.hotList)
        hot_search.adapter = adapter
        hot_search.setOnTagClickListener { _, position, _ ->
            searchInfo(adapter.getItem(position).seekContent)
        }
        //搜索历史
        if (data.historyList.isEmpty()) {
            t2.visibility = View.GONE
            delete_history.visibility = View.GONE
            history_search.visibility = View.GONE
        } else {
            t2.visibility = View.VISIBLE
            delete_history.visibility = View.VISIBLE
            history_search.visibility = View.VISIBLE
            val historyAdapter = SearchHotAdapter(data.historyList)
            history_search.adapter = historyAdapter
            history_search.setOnTagClickListener { _, position, _ ->
                searchInfo(historyAdapter.getItem(position).seekContent)
            }
            ll_more.setOnClickListener {
                // setLimit gets the value of isOpen from before the flip. The first tap calls
                // setLimit(false) and sets isOpen to true; the second tap calls setLimit(true) and
                // sets it back to false.
                history_search.setLimit(isOpen)
                isOpen = !isOpen
                historyAdapter.notifyDataChanged()
            }
            // Runs on every layout pass. The expand control shows while the list is expanded, or
            // while it is limited and the tags overflow; otherwise it is hidden.
            history_search.viewTreeObserver.addOnGlobalLayoutListener {
                //tagFlowLayout是否超出范围
                val isOverFlow = history_search.isOverFlow
                //当前TagFlowLayout是否处于限制状态
                val isLimit = history_search.isLimit
                when {
                    isOpen -> ll_more.visibility = View.VISIBLE
                    isLimit && isOverFlow -> ll_more.visibility = View.VISIBLE
                    else -> ll_more.visibility = View.GONE
                }
            }
        }

    }

    fun clearHistory() {
        loading()
        viewModel.clearHistory().observe(this, Observer {response ->
            try {
                if (response != null && response.success()) {
                    // On success the toggle state is reset and the whole history section is
                    // hidden, including the expand control.
                    isOpen = false
                    history_search.setLimit(false)
                    t2.visibility = View.GONE
                    delete_history.visibility = View.GONE
                    history_search.visibility = View.GONE
                    ll_more.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            finishLoading()
        })

    }

    override fun setContentView(): Int = R.layout.activity_search
}
