/*
 * Shows recommended products for one pub in a two-column grid. refresh records the pub id and,
 * once the view exists, requests its first page. init replays a refresh that arrived before the
 * view was built. Item clicks route either by configuration or to the product detail page.
 */
package com.company.xiaojiuwo.ui.winehouse.view

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.ui.base.view.BaseFragment
import com.company.xiaojiuwo.ui.product.adapter.ProductAdapter
import com.company.xiaojiuwo.ui.winehouse.entity.request.PubsRecommendBean
import com.company.xiaojiuwo.ui.winehouse.viewmodel.WineHouseViewModel
import kotlinx.android.synthetic.main.fragment_wine_house.*

/**
 * 首页酒馆标签页：所选酒馆的推荐商品（放在首页的滚动布局里，只取第一页）
 */
class WineHouseFragment : BaseFragment() {

    private val viewModel by lazy { WineHouseViewModel() }

    private val adapter by lazy { ProductAdapter() }

    // Selected pub. It stays empty until refresh is called, and init loads only when it is set.
    private var pubsId = ""

    override fun setContentView(): Int = R.layout.fragment_wine_house

    override fun init() {
        rv_wine_house.layoutManager = GridLayoutManager(context, 2)
        // Nested scrolling is off so the outer home scroll layout handles the scroll gesture.
        rv_wine_house.isNestedScrollingEnabled = false
        rv_wine_house.adapter = adapter
        // 页面建好前切换的标签在这里加载
        if (pubsId.isNotEmpty()) {
            refresh(pubsId)
        }
    }

    override fun setListener() {
        super.setListener()
        // defaultCommodity为"1"的按配置跳转，其他进商品详情
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            if (item.defaultCommodity == "1") {
                RouterManager.routerByConfig(requireActivity(), item.defaultUrlAndroid)
            } else {
                RouterManager.routerToProductDetailActivity(requireActivity(), item.commodityId)
            }
        }
    }

    /**
     * 切换到酒馆pubsId并重新加载
     */
    fun refresh(pubsId: String) {
        this.pubsId = pubsId
        // Before the view exists the id is only stored and init picks it up later, so refresh may
        // be called early.
        if (view == null) {
            return
        }
        // Requests page 1 for this pub with userId and shopId left null. A successful result
        // replaces the whole list, while a failed one leaves the previous products on screen.
        viewModel.findPubsRecommendCommList(PubsRecommendBean(null, pubsId, null, 1, 0)).observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    adapter.setNewData(it.data().commodityList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }
}
