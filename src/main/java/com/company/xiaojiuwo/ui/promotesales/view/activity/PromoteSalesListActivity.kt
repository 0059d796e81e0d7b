/*
 * Shows the promotion products of the current shop in a three-column grid and lets the user switch
 * shop. The shop starts as the shared shop LiveData value, or the default shop when that is null,
 * and the list is requested once from init. Tapping the shop label asks for pickup shops near the
 * current location and opens a selection dialog. A confirmed shop replaces the local field,
 * updates the label, is saved through ShopInfoManager and is posted to the shared LiveData.
 * Tapping a product opens the detail page with type 2 and the whole item as an extra, which works
 * because Comm is Serializable.
 */
package com.company.xiaojiuwo.ui.promotesales.view.activity

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.listener.OnConfirmClickListener
import com.company.xiaojiuwo.manager.CityInfoManager
import com.company.xiaojiuwo.manager.LiveDataManager
import com.company.xiaojiuwo.manager.ShopInfoManager
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.product.view.activity.ProductDetailActivity
import com.company.xiaojiuwo.ui.promotesales.adapter.PromoteSalesHotAdapter
import com.company.xiaojiuwo.ui.promotesales.entity.request.MerchantListByTinyShopBean
import com.company.xiaojiuwo.ui.promotesales.entity.request.PromoteSalesListBean
import com.company.xiaojiuwo.ui.promotesales.view.dialog.PromoteSalesShopSelectDialog
import com.company.xiaojiuwo.ui.promotesales.viewmodel.PromoteSalesViewModel
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopEntity
import com.company.xiaojiuwo.utils.ToastUtils
import com.company.xiaojiuwo.views.EmptyView
import kotlinx.android.synthetic.main.activity_promote_sales_list.*

/**
 * 价超商品列表，可切换门店
 */
class PromoteSalesListActivity : BaseActivity() {

    private val viewModel by lazy { PromoteSalesViewModel() }

    private val adapter by lazy { PromoteSalesHotAdapter() }

    // Read once when the activity is built; later it changes only through the shop dialog's
    // confirm callback, not by observing the LiveData.
    private var shop: ShopEntity = LiveDataManager.shopInfo.value ?: ShopInfoManager.getDefaultShop()

    override fun setContentView(): Int {
        return R.layout.activity_promote_sales_list
    }

    override fun init() {
        tv_promote_sales_shop.text = shop.shopName
        // Three columns per row.
        rv_promote_sales.layoutManager = GridLayoutManager(this, 3)
        rv_promote_sales.adapter = adapter
        // The empty view appears when setNewData gets an empty or null commList.
        adapter.setEmptyView(EmptyView(this).setEmptyText("暂无价超商品").setImage(R.mipmap.no_filter_good))
        getPromoteSalesList()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        tv_promote_sales_shop.setOnClickListener {
            selectShop()
        }
        // 促销商品详情：type 2
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(
                Intent(this, ProductDetailActivity::class.java)
                    .putExtra("commodityId", adapter.data[position].commodityId)
                    .putExtra("type", 2)
                    .putExtra("promoteSalesInfo", adapter.data[position])
            )
        }
    }

    private fun getPromoteSalesList() {
        loading(rv_promote_sales)
        // The response may be null: a null response and an unsuccessful one both take the failure
        // branch, and a failing data() call lands in the catch, which shows the failure without a
        // message.
        viewModel.getPromoteSalesList(PromoteSalesListBean(UserInfoManager.getUserId(), 1, 0)).observe(this) {
            try {
                if (it?.success() == true) {
                    adapter.setNewData(it.data().commList)
                    loadingSuccess(rv_promote_sales)
                } else {
                    loadingFail(rv_promote_sales, it?.message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadingFail(rv_promote_sales)
            }
        }
    }

    /**
     * 可选门店，选中后作为当前门店
     */
    private fun selectShop() {
        val location = LiveDataManager.locationInfo.value
        loading(false)
        // A missing location is sent as "0.0" for both coordinates, and commodity, activity and
        // count go as empty strings.
        viewModel.getMerchantListByTinyShop(
            MerchantListByTinyShopBean(
                UserInfoManager.getUserId(), CityInfoManager.getCityId(),
                "${location?.longitude ?: 0.0}", "${location?.latitude ?: 0.0}", "", "", ""
            )
        ).observe(this) {
            // Loading is cleared first, so it ends whether the response succeeds, fails or throws.
            finishLoading()
            try {
                if (it?.success() == true) {
                    // The dialog gets the current shop along with the list, and the callback runs
                    // only when the user confirms.
                    PromoteSalesShopSelectDialog.start(this, it.data().shopList, shop, OnConfirmClickListener<ShopEntity> { selected ->
                        shop = selected
                        tv_promote_sales_shop.text = selected.shopName
                        ShopInfoManager.saveShopInfo(selected)
                        LiveDataManager.postShopInfo(selected)
                    })
                } else {
                    it?.message()?.let { message -> ToastUtils.showToast(message) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
