/*
 * Lists shops near the last known location where an order can be picked up. Tapping any shop opens
 * PickUpCodeActivity for the same orderId and closes this list, and the isPaySuccess extra only
 * changes the hint line.
 */
package com.company.xiaojiuwo.ui.order.view.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.CityInfoManager
import com.company.xiaojiuwo.manager.LiveDataManager
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.selectshop.adapter.ShopAdapter
import com.company.xiaojiuwo.ui.selectshop.entity.request.ShopListBean
import com.company.xiaojiuwo.ui.selectshop.viewmodel.SelectShopViewModel
import com.company.xiaojiuwo.views.EmptyView
import kotlinx.android.synthetic.main.activity_pick_up_code_shop_list.*

/**
 * 取货门店（extra：orderId、isPaySuccess），选择后查看取货码
 */
class PickUpCodeShopListActivity : BaseActivity() {

    private val viewModel by lazy { SelectShopViewModel() }

    private val adapter by lazy { ShopAdapter() }

    private var orderId = ""

    override fun setContentView(): Int {
        return R.layout.activity_pick_up_code_shop_list
    }

    override fun init() {
        // A missing extra leaves orderId empty.
        intent.getStringExtra("orderId")?.let { orderId = it }
        tv_pick_up_shop_hint.text = if (intent.getBooleanExtra("isPaySuccess", false)) "支付成功，请选择取货门店" else "请选择取货门店"
        rv_pick_up_shop.layoutManager = LinearLayoutManager(this)
        rv_pick_up_shop.adapter = adapter
        adapter.setEmptyView(EmptyView(this).setEmptyText("暂无门店"))
        getShopList()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        // Which shop was tapped is not passed on; only orderId goes to the next screen. Calling
        // finish means back from the pick-up code does not return here.
        adapter.setOnItemClickListener { _, _, _ ->
            startActivity(Intent(this, PickUpCodeActivity::class.java).putExtra("orderId", orderId))
            finish()
        }
    }

    private fun getShopList() {
        // The location is read once from LiveDataManager at request time. Without one, the adapter
        // is told the location failed and the request sends 0.0 for both longitude and latitude.
        val location = LiveDataManager.locationInfo.value
        adapter.isRequestLocationSuccess = location != null
        loading(rv_pick_up_shop)
        viewModel.shopList(ShopListBean(CityInfoManager.getCityId(), location?.longitude ?: 0.0, location?.latitude ?: 0.0))
            .observe(this) {
                try {
                    // Success fills the list, a failed reply passes its message to loadingFail,
                    // and an exception passes none.
                    if (it?.success() == true) {
                        adapter.setNewData(it.data().shopList)
                        loadingSuccess(rv_pick_up_shop)
                    } else {
                        loadingFail(rv_pick_up_shop, it?.message())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    loadingFail(rv_pick_up_shop)
                }
            }
    }
}
