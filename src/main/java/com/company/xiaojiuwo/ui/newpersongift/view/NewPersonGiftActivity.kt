/*
 * Shows a two-column grid of gift commodities for the activity id passed in the launching intent,
 * with pull-to-refresh and page-by-page loading. Each page request's observer either replaces or
 * appends the list, records the page count and always ends the refresh, load-more and loading
 * states. When type is "1", it also asks for the user's paid-order flag. If that flag is true, it
 * marks the adapter and shows a dialog that links to another gift page. A shared cart-count
 * LiveData drives the badge on the cart button.
 */
package com.company.xiaojiuwo.ui.newpersongift.view

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.manager.LiveDataManager
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.common.manager.CommonRequestManager
import com.company.xiaojiuwo.ui.common.view.dialog.CommonDialog
import com.company.xiaojiuwo.ui.newpersongift.adapter.NewPersonGiftAdapter
import com.company.xiaojiuwo.ui.newpersongift.entity.request.NewPerSonInfoBean
import com.company.xiaojiuwo.ui.newpersongift.entity.response.NewPersonEntity
import com.company.xiaojiuwo.ui.newpersongift.viewmodel.NewPersonGifViewModel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.activity_new_person_gift.*

class NewPersonGiftActivity : BaseActivity() {
    private val viewModel by lazy { NewPersonGifViewModel() }
    private val adapter by lazy { NewPersonGiftAdapter() }

    // Compared against "1" to switch on the background tint and the paid-order check, and handed
    // to the adapter.
    private var type = ""
    private var activityId = ""
    // page is the last page requested and totalPage is the response's count. Load-more stops once
    // totalPage <= page; with a count of 3 and page 3, no further request is made.
    private var page = 1
    private var totalPage = 0
    override fun setContentView(): Int {
        return R.layout.activity_new_person_gift

    }

    override fun init() {
        activityId = intent.getStringExtra("activityId") ?: ""
        type = intent.getStringExtra("type")
        rc_new_person.layoutManager = GridLayoutManager(this, 2)
        rc_new_person.adapter = adapter
        // Set before any data arrives so that every bound item already sees the type.
        adapter.type = type
        shoppingCarCountObserve()
        // The loading state stays until loadingSuccess runs in the page observer, whether or not
        // the request succeeds.
        loading(ll_content)
        // page is still 1 here, so the first response goes through setNewData.
        getNewUserCommodityList(activityId, page)
        if (type == "1") {
            getUserPayOrderCount()
        }
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
        iv_go_to_shopping_car.setOnClickListener {
            RouterManager.routerToShoppingCarFragment(this)
            finish()
        }

        refresh.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes the observer replace the list instead of appending to it.
                page = 1
                getNewUserCommodityList(activityId, page)
            }
        })
        refresh.setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (totalPage <= page) {
                    refresh.finishLoadMoreWithNoMoreData()
                } else {
                    // Incremented before the request, so pageNo is above 1 and the response is
                    // appended with addData.
                    page++
                    getNewUserCommodityList(activityId, page)
                }
            }
        })

        // Items are cast to Commodity to read the id passed to the product detail route.
        adapter.setOnItemClickListener { adapter, view, position ->
            RouterManager.routerToProductDetailActivity(this, (adapter.data[position] as NewPersonEntity.Commodity).commodityId)
        }

        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_add_to_shopping_car -> {
                    // Guests are sent to login, and only logged-in users reach the add-to-cart
                    // request.
                    if (!UserInfoManager.isLogin()) {
                        RouterManager.routerToLoginActivity(this)
                    } else {
                        CommonRequestManager.addToShoppingCar(this,(adapter.data[position] as NewPersonEntity.Commodity).commodityId)
                    }
                }
            }
        }

    }

    /**
     *  购物车商品数量的观察者
     */
    private fun shoppingCarCountObserve() {
        LiveDataManager.getShoppingCarCount().observe(this, Observer<String?> { shoppingCarCount ->
            if (!TextUtils.isEmpty(shoppingCarCount) && shoppingCarCount != "0") {
                tv_shop_num.text = shoppingCarCount
                tv_shop_num.visibility = View.VISIBLE
            } else {
                tv_shop_num.visibility = View.GONE
            }
        })
    }

    /**
     * 查询用户是否是新用户
     */

    private fun getUserPayOrderCount() {
        viewModel.queryUserPayOrderCount().observe(this, Observer {
            try {
                if (it != null) {
                    // Only a successful response whose flag is true gets through, so isNew is
                    // always set to false here.
                    if (it.success() && it.data().data) {
                        adapter.isNew = !it.data().data
                        adapter.notifyDataSetChanged()
                        // The dialog appears only in the same case that clears isNew.
                        showNewPersonDialog()
                    }

                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }


        })
    }

    private fun showNewPersonDialog() {
        CommonDialog.start(
            this,
            "温馨提示",
            "您已在商城下过单,无法享受新人优惠,可以升级专享【邀新礼】特惠",
            "去邀新礼",
            "留在这里",
            View.OnClickListener {
                // Only the confirm button's listener is given; it opens the invite gift page.
                RouterManager.routerToInventGiftActivity(this)
            })
    }

    private fun getNewUserCommodityList(activityId: String, pageNo: Int) {
        viewModel.giftInfo(NewPerSonInfoBean(activityId = activityId, pageNo = pageNo))
            .observe(this, Observer {
                // Any exception while applying the response is printed and swallowed, so the
                // finish calls below still run.
                try {
                    if (it != null && it.success()) {
                        if (type == "1") {
                            // Only type "1" pages tint the background from column2. A bad colour
                            // string leaves the background as it is.
                            try {
                                ll_content.setBackgroundColor(Color.parseColor(it.data()?.column2))
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                        // The response count is treated as the total number of pages by the
                        // load-more check.
                        totalPage = it.data().count
                        Glide.with(this)
                            .load(AppConfig.imageBaseUrl + it.data().activityPhoto).into(iv_icon)
                        // Checks the pageNo argument rather than the field, so each response is
                        // placed by the page it was requested for.
                        if (pageNo == 1) {
                            adapter.setNewData(it.data().commodityList)
                        } else {
                            adapter.addData(it.data().commodityList)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // Both are finished on every response, success or not, so neither spinner stays
                // open.
                refresh.finishLoadMore()
                refresh.finishRefresh()
                loadingSuccess(ll_content)
            })
    }
}
