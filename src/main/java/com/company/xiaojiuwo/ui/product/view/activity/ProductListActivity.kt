/*
 * Shows a paged two-column product grid. init puts the search term or first-level category, the
 * user and the shop into one ProductBean and loads it. Refresh and load-more change its pageNo and
 * load again. getProductList then replaces or appends rows. Tapping a row either follows a
 * configured route or opens the product detail screen.
 */
package com.company.xiaojiuwo.ui.product.view.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.manager.ShopInfoManager
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.category.entity.request.ProductBean
import com.company.xiaojiuwo.ui.product.adapter.ProductAdapter
import com.company.xiaojiuwo.ui.product.viewmodel.ProductViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.company.xiaojiuwo.views.EmptyView
import kotlinx.android.synthetic.main.activity_product_list.*

/**
 * 商品列表：搜索词（extra：content）或一级分类（extra：firstClassifyId）
 */
class ProductListActivity : BaseActivity() {

    private val viewModel by lazy { ProductViewModel() }

    private val adapter by lazy { ProductAdapter() }

    // One request bean is shared by every load, and only pageNo changes after init.
    private val product = ProductBean()

    override fun setContentView(): Int {
        return R.layout.activity_product_list
    }

    override fun init() {
        // Either extra may be missing, in which case it becomes an empty string.
        product.content = intent.getStringExtra("content") ?: ""
        product.firstClassifyId = intent.getStringExtra("firstClassifyId") ?: ""
        product.userId = UserInfoManager.getUserId()
        product.storeId = ShopInfoManager.getShopId()
        rv_product_list.layoutManager = GridLayoutManager(this, 2)
        rv_product_list.adapter = adapter
        adapter.setEmptyView(EmptyView(this).setEmptyText("暂无商品").setImage(R.mipmap.no_filter_good))
        getProductList()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        refresh_product_list.setOnRefreshListener {
            // Page 1 makes getProductList replace the rows instead of appending them.
            product.pageNo = 1
            getProductList()
        }
        refresh_product_list.setOnLoadMoreListener {
            // pageNo is raised before the request is sent, so the result handler compares against
            // the new page.
            product.pageNo += 1
            getProductList()
        }
        // 与首页推荐相同：defaultCommodity为"1"时按配置跳转
        adapter.setOnItemClickListener { _, _, position ->
            val commodity = adapter.data[position]
            if (commodity.defaultCommodity == "1") {
                RouterManager.routerByConfig(this, commodity.defaultUrlAndroid)
            } else {
                RouterManager.routerToProductDetailActivity(this, commodity.commodityId)
            }
        }
    }

    private fun getProductList() {
        viewModel.productList(product).observe(this) {
            // Both indicators are finished for every result, whether it succeeded or not.
            refresh_product_list.finishRefresh()
            refresh_product_list.finishLoadMore()
            try {
                if (it?.success() == true) {
                    if (product.pageNo == 1) adapter.setNewData(it.data().commodityList) else adapter.addData(it.data().commodityList)
                    // With totalPage 3, loading page 3 appends its rows and then turns off further
                    // load-more.
                    if (product.pageNo >= it.data().totalPage) refresh_product_list.finishLoadMoreWithNoMoreData()
                } else {
                    it?.message()?.let { message -> ToastUtils.showToast(message) }
                }
            } catch (e: Exception) {
                // Exceptions while reading the response, such as from data(), are only printed.
                e.printStackTrace()
            }
        }
    }
}
