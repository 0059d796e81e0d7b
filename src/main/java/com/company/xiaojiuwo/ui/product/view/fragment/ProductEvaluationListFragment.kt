/*
 * Loads a commodity's reviews page by page. The id may be set before or after the view exists, and
 * whichever of init or setCommodityId runs once both are ready fetches page 1. Refresh reloads
 * page 1 and load-more asks for pageNo + 1.
 */
package com.company.xiaojiuwo.ui.product.view.fragment

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.base.view.BaseFragment
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailEvaluationAdapter
import com.company.xiaojiuwo.ui.product.entity.request.EvaluateListBean
import com.company.xiaojiuwo.ui.product.viewmodel.ProductViewModel
import com.company.xiaojiuwo.views.EmptyView
import kotlinx.android.synthetic.main.fragment_product_evaluation_list.*

/**
 * 商品评价列表：setCommodityId后加载，上拉加载下一页
 */
class ProductEvaluationListFragment : BaseFragment() {

    private val viewModel by lazy { ProductViewModel() }

    private val adapter by lazy { ProductDetailEvaluationAdapter() }

    private var commodityId: String? = null

    // Holds the last page that loaded successfully. It changes only on success, so a failed
    // load-more retries the same next page.
    private var pageNo = 1

    private val pageSize = 10

    override fun setContentView(): Int = R.layout.fragment_product_evaluation_list

    override fun init() {
        rv_evaluation_list.layoutManager = LinearLayoutManager(context)
        rv_evaluation_list.adapter = adapter
        evaluation_refresh.setOnRefreshListener { getEvaluateList(1) }
        evaluation_refresh.setOnLoadMoreListener { getEvaluateList(pageNo + 1) }
        if (commodityId != null) {
            getEvaluateList(1)
        }
    }

    fun setCommodityId(id: String?) {
        commodityId = id
        // Before the view exists, init does the first load instead.
        if (view != null) {
            getEvaluateList(1)
        }
    }

    private fun getEvaluateList(page: Int) {
        val id = commodityId ?: return
        viewModel.evaluateList(EvaluateListBean(id, page, pageSize)).observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    pageNo = page
                    val list = it.data().evaluateList ?: listOf()
                    // Page 1 replaces the rows and later pages append. A returned page of 7, fewer
                    // than pageSize 10, then ends load-more.
                    if (page == 1) adapter.setNewData(list) else adapter.addData(list)
                    if (adapter.data.isEmpty()) adapter.emptyView = EmptyView(requireContext()).setEmptyText("暂无评价")
                    // 不足一页即没有更多
                    if (list.size < pageSize) evaluation_refresh.finishLoadMoreWithNoMoreData()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // These run after every response, including failures, and the ?. calls skip them when
            // the view lookup yields null.
            evaluation_refresh?.finishRefresh()
            evaluation_refresh?.finishLoadMore()
        })
    }
}
