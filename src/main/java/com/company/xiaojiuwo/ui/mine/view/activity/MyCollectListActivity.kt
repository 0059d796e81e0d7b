/*
 * Shows the user's collected commodities and a shopping-cart count badge. From the list the user
 * can open a product, add it to the cart, or go to the cart. init binds the list and subscribes to
 * the cart count held by LiveDataManager. onResume asks for the collection again every time the
 * screen comes back into view, so the list reflects changes made on other screens. Every click
 * handler reads adapter.data at the moment of the click, so it acts on the latest loaded items.
 */
package com.company.xiaojiuwo.ui.mine.view.activity

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.LiveDataManager
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.company.xiaojiuwo.ui.common.manager.CommonRequestManager
import com.company.xiaojiuwo.ui.mine.adapter.MyCollectAdapter
import com.company.xiaojiuwo.ui.mine.entity.request.MyCollectListBean
import com.company.xiaojiuwo.ui.mine.entity.response.MyCollectListEntity
import com.company.xiaojiuwo.ui.mine.viewmodel.MineViewModel
import com.company.xiaojiuwo.views.EmptyView
import kotlinx.android.synthetic.main.activity_my_collect_list.*

/**
 * 我的收藏
 */
class MyCollectListActivity : BaseActivity() {

    private val viewModel by lazy { MineViewModel() }

    private val adapter by lazy { MyCollectAdapter() }

    override fun setContentView(): Int {
        return R.layout.activity_my_collect_list
    }

    override fun init() {

        rc_collect.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rc_collect.adapter = adapter
        shoppingCarCountObserve()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the list loads without a separate call
        // from init.
        getCollectCommodityCollectList()
    }

    override fun setListener() {
        super.setListener()
        // The toolbar's back action closes this screen.
        TitleBarManager.backListener(toolbar){ finish() }
        iv_go_to_shopping_car.setOnClickListener {
            RouterManager.routerToShoppingCarFragment(this)
            // Closes this screen after routing, so it is not left under the cart screen.
            finish()
        }
        adapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToProductDetailActivity(
                this@MyCollectListActivity,
                adapter.data[position].commodityId
            )
        }
        // Only taps on iv_add_car do anything here. Child clicks on other views are ignored.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_add_car) {
                CommonRequestManager.addToShoppingCar(
                    this@MyCollectListActivity,
                    adapter.data[position].commodityId
                )
            }
        }
    }

    /**
     * 购物车数量监听
     */
    private fun shoppingCarCountObserve() {
        LiveDataManager.getShoppingCarCount().observe(this, Observer {
            // For example, null or "0" hides the badge and "3" shows it.
            if (it.isNullOrEmpty() || it == "0") {
                tv_shop_num.visibility = View.GONE
            } else {
                tv_shop_num.visibility = View.VISIBLE
            }
            // The text is set in both branches, so the badge holds the latest value even while it
            // is hidden.
            tv_shop_num.text = it
        })
    }

    private fun getCollectCommodityCollectList() {
        loading(rl_content)
        // Only page "1" is requested. This screen loads no further pages.
        viewModel.collectCommodityList(
            MyCollectListBean(
                pageNo = "1"
            )
        ).observe(this, Observer<BaseResponse<MyCollectListEntity>> {
            try {
                if (null != it && it.success()) {
                    adapter.setNewData(it.data().items)
                    // When the response has no items, an empty view with its own text and image
                    // takes the place of the rows.
                    if (adapter.data.size==0){
                        adapter.setEmptyView(
                            EmptyView(this@MyCollectListActivity)
                                .setEmptyText("暂未关注商品")
                                .setImage(R.mipmap.no_filter_good)
                        )
                    }
                    loadingSuccess(rl_content)
                } else {
                    // When the response itself is null, it?.message() is null, so the failure
                    // state shows no message.
                    loadingFail(rl_content, it?.message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception while handling the response ends the loading state as a failure,
                // without a message.
                loadingFail(rl_content)
            }
        })

    }
}
