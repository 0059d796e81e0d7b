/*
 * Shows one activity's banner and products in a two-column grid. It reads the activity id from the
 * intent and requests the list once, in init. Tapping an item opens product detail. The cart icon
 * sends logged-out users to login and otherwise adds the product through the shared request
 * manager. The load state is shown on ll_content.
 */
package com.company.xiaojiuwo.ui.find.view.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.manager.ShopInfoManager
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.common.manager.CommonRequestManager
import com.company.xiaojiuwo.ui.find.adapter.ActivityProductAdapter
import com.company.xiaojiuwo.ui.home.entity.request.HomeLifeBean
import com.company.xiaojiuwo.ui.home.viewmodel.HomeViewModel
import com.company.xiaojiuwo.views.EmptyView
import kotlinx.android.synthetic.main.activity_find_active_list.*

/**
 * 活动商品列表
 */
class FindActiveListActivity : BaseActivity() {

    private val viewModel by lazy { HomeViewModel() }

    private val adapter by lazy { ActivityProductAdapter() }

    // Stays empty when the intent has no activityId extra, and is then sent as an empty string.
    private var activityId = ""

    override fun setContentView() = R.layout.activity_find_active_list

    override fun init() {
        intent.getStringExtra("activityId")?.let { activityId = it }
        rv_product.layoutManager = GridLayoutManager(this, 2)
        rv_product.adapter = adapter
        getActivityCommodityList()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
        adapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToProductDetailActivity(this, adapter.data[position].commodityId)
        }
        // The adapter registers iv_add_car as a child click view, and that icon is hidden on the
        // "view more" tile.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_add_car) {
                // Login is checked at tap time, so the current login state always decides.
                if (!UserInfoManager.isLogin()) {
                    RouterManager.routerToLoginActivity(this)
                    return@setOnItemChildClickListener
                }
                CommonRequestManager.addToShoppingCar(this, adapter.data[position].commodityId)
            }
        }
    }

    private fun getActivityCommodityList() {
        loading(ll_content)
        viewModel.commodityList(HomeLifeBean(null, activityId, ShopInfoManager.getShopId())).observe(this) {
            try {
                if (it?.success() == true) {
                    val activity = it.data().activity
                    Glide.with(this).load(AppConfig.imageBaseUrl + activity.activityPhoto).into(iv_activity_photo)
                    // BaseQuickAdapter replaces a null list with an empty one, so the emptiness
                    // check below also covers a missing list.
                    adapter.setNewData(activity.commodityList)
                    // This check runs after setNewData, so it sees the freshly loaded data. The
                    // empty view is attached only on this success path.
                    if (adapter.data.isEmpty()) {
                        adapter.setEmptyView(EmptyView(this).setEmptyText("暂无活动商品").setImage(R.mipmap.no_goods))
                    }
                    loadingSuccess(ll_content)
                } else {
                    loadingFail(ll_content, it?.message())
                }
            } catch (e: Exception) {
                // Any exception while the reply is applied, such as one from it.data(), leads to
                // the failure state without a server message.
                e.printStackTrace()
                loadingFail(ll_content)
            }
        }
    }
}
