/*
 * Lists the current shop's flash-sale products in a three-column grid using the hot-product
 * adapter. The list loads once, in init, and the load state is shown on the list itself. Tapping
 * an item opens product detail with three extras from that item: the commodity id, the type and
 * the activity id.
 */
package com.company.xiaojiuwo.ui.flashsale.view.activity

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.flashsale.adapter.FlashSaleActivityHotAdapter
import com.company.xiaojiuwo.ui.flashsale.entity.request.FlashSaleActivityListBean
import com.company.xiaojiuwo.ui.product.view.activity.ProductDetailActivity
import com.company.xiaojiuwo.views.EmptyView
import kotlinx.android.synthetic.main.activity_flash_sale.*

/**
 * 限时抢购
 */
class FlashSaleActivity : BaseActivity() {

    private val viewModel by lazy { FlashSaleListViewModel() }

    private val adapter by lazy { FlashSaleActivityHotAdapter() }

    override fun setContentView(): Int {
        return R.layout.activity_flash_sale
    }

    override fun init() {
        rv_flash_sale.layoutManager = GridLayoutManager(this, 3)
        rv_flash_sale.adapter = adapter
        // The empty view is attached before loading, so it appears whenever the list ends up
        // empty. That includes a null list, which BaseQuickAdapter turns into an empty one.
        adapter.setEmptyView(EmptyView(this).setEmptyText("暂无抢购商品").setImage(R.mipmap.no_filter_good))
        getFlashSaleList()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        // 抢购商品详情：type 1
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(
                Intent(this, ProductDetailActivity::class.java)
                    .putExtra("commodityId", adapter.data[position].commodityId)
                    .putExtra("type", 1)
                    .putExtra("activityId", adapter.data[position].activityId)
            )
        }
    }

    private fun getFlashSaleList() {
        loading(rv_flash_sale)
        // A new bean is built on each call, so the shop id is read at request time.
        viewModel.flashSaleActivityList(FlashSaleActivityListBean()).observe(this) {
            try {
                if (it?.success() == true) {
                    adapter.setNewData(it.data().list)
                    loadingSuccess(rv_flash_sale)
                } else {
                    loadingFail(rv_flash_sale, it?.message())
                }
            } catch (e: Exception) {
                // Exceptions while the reply is applied fall back to the failure state without a
                // server message.
                e.printStackTrace()
                loadingFail(rv_flash_sale)
            }
        }
    }
}
