/*
 * Shows the user's orders in five state tabs, with pull-to-refresh and paged load-more. orderTab
 * picks the orderState sent in OrderListBean, and pageNo tracks the page: refresh resets it to 1
 * and replaces the list, while load-more increments it and appends. A tab change, a resume while
 * visible, being shown again and a successful cancel or delete all call refresh. Row buttons
 * cancel or delete the order, or open the pick-up code and tracking screens for that row's
 * orderId.
 */
package com.company.xiaojiuwo.ui.order.view.fragment

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.ui.base.view.BaseFragment
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.company.xiaojiuwo.ui.order.adapter.OrderCenterAdapter
import com.company.xiaojiuwo.ui.order.entity.request.OrderIdBean
import com.company.xiaojiuwo.ui.order.entity.request.OrderListBean
import com.company.xiaojiuwo.ui.order.entity.response.OrderDetailEntity
import com.company.xiaojiuwo.ui.order.view.activity.OrderSendTrackActivity
import com.company.xiaojiuwo.ui.order.view.activity.PickUpCodeActivity
import com.company.xiaojiuwo.ui.order.viewmodel.OrderViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.company.xiaojiuwo.views.EmptyView
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_order_center.*

/**
 * 订单中心（首页订单tab，也是OrderListActivity的内容）
 */
class OrderCenterFragment : BaseFragment() {

    private val viewModel by lazy { OrderViewModel() }

    private val adapter by lazy { OrderCenterAdapter() }

    // tab对应的orderState：全部、待付款、待收货、已完成、已取消
    private val orderStates = listOf("", "1", "2", "3", "4")

    // An index into both orderStates and the tab titles, so it must stay within 0 to 4.
    private var orderTab = 0

    private var pageNo = 1

    override fun setContentView(): Int {
        return R.layout.fragment_order_center
    }

    override fun init() {
        // 在OrderListActivity中由extra "tab"选择
        activity?.intent?.getStringExtra("tab")?.toIntOrNull()?.let { orderTab = it }
        // Tabs are added in index order so that each position matches orderStates, and the tab at
        // orderTab is added as selected. For example, an extra tab of 2 selects 待收货 and queries
        // orderState 2.
        listOf("全部", "待付款", "待收货", "已完成", "已取消").forEachIndexed { index, title ->
            tl_order_center.addTab(tl_order_center.newTab().setText(title), index == orderTab)
        }
        rv_order_center.layoutManager = LinearLayoutManager(activity)
        rv_order_center.adapter = adapter
        adapter.setEmptyView(EmptyView(requireContext()).setEmptyText("暂无订单").setImage(R.mipmap.no_goods))
    }

    override fun setListener() {
        super.setListener()
        tl_order_center.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                orderTab = tab.position
                refresh()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        refresh_order_center.setOnRefreshListener { refresh() }
        // Load-more increments pageNo before fetching, so the response handler sees the page it
        // asked for.
        refresh_order_center.setOnLoadMoreListener {
            pageNo += 1
            getOrderList()
        }
        adapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToOrderDetailActivity(requireActivity(), adapter.data[position].orderId)
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            val orderId = adapter.data[position].orderId
            when (view.id) {
                R.id.tv_order_cancel -> orderOperate(viewModel.cancelOrder(OrderIdBean(orderId)))
                R.id.tv_order_delete -> orderOperate(viewModel.deleteOrder(OrderIdBean(orderId)))
                R.id.tv_order_pick_up_code ->
                    startActivity(Intent(activity, PickUpCodeActivity::class.java).putExtra("orderId", orderId))
                R.id.tv_order_track ->
                    startActivity(Intent(activity, OrderSendTrackActivity::class.java).putExtra("orderId", orderId))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // isHidden is checked so that a hidden fragment does not query on resume; being shown
        // again is handled by onHiddenChanged.
        if (!isHidden) refresh()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) refresh()
    }

    /**
     * 选中订单tab（首页路由进入时）
     */
    fun selectTab(index: Int) {
        orderTab = index
        // Selecting a different tab fires onTabSelected, which sets orderTab and refreshes.
        // Selecting the current tab only reaches onTabReselected, so nothing reloads, and before
        // the view exists only orderTab is stored.
        if (view != null) tl_order_center.getTabAt(index)?.select()
    }

    private fun refresh() {
        pageNo = 1
        getOrderList()
    }

    private fun getOrderList() {
        viewModel.orderList(OrderListBean(orderState = orderStates[orderTab], pageNo = pageNo)).observe(this) {
            // Both the refresh and load-more indicators are finished on every reply, whichever one
            // started the request.
            refresh_order_center.finishRefresh()
            refresh_order_center.finishLoadMore()
            try {
                if (it?.success() == true) {
                    // Page 1 replaces the rows and later pages append. Once pageNo reaches
                    // totalPage, load-more is closed: totalPage 3 stops after page 3, and
                    // totalPage 0 stops at page 1.
                    if (pageNo == 1) adapter.setNewData(it.data().list) else adapter.addData(it.data().list)
                    if (pageNo >= it.data().totalPage) refresh_order_center.finishLoadMoreWithNoMoreData()
                } else {
                    it?.message()?.let { message -> ToastUtils.showToast(message) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 取消/删除订单，成功后刷新列表
     */
    private fun orderOperate(result: LiveData<BaseResponse<OrderDetailEntity>>) {
        // Blocking loading covers the cancel or delete call. Success reloads page 1 so changed or
        // removed orders update, and a failure shows any message as a toast.
        loading(false)
        result.observe(this) {
            finishLoading()
            if (it?.success() == true) refresh() else it?.message()?.let { message -> ToastUtils.showToast(message) }
        }
    }
}
