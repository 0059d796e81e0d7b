/*
 * Shows a product's coupons in a bottom sheet and lets the user claim them one at a time. start
 * builds the sheet, fills a ProductCouponAdapter with the given list and wires up the claim
 * button. A tap passes a login check and the row's enable_fetch flag before couponCommodityAcquire
 * sends the request through the shared ProductViewModel. A successful answer turns that flag off,
 * so the same coupon is not requested again from this sheet.
 */
package com.company.xiaojiuwo.ui.product.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.product.adapter.ProductCouponAdapter
import com.company.xiaojiuwo.ui.product.entity.request.CouponCommodityAcquireBean
import com.company.xiaojiuwo.ui.product.entity.response.ProductCouponListEntity
import com.company.xiaojiuwo.ui.product.viewmodel.ProductViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

object ProductCouponListDialog {

    /**
     * data goes to the adapter and is also passed on to couponCommodityAcquire, which writes the
     * claimed state back into it; commodityId is sent with every claim made from this sheet.
     */
    fun start(context: Context, data: MutableList<ProductCouponListEntity>, commodityId: String) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_product_coupon_list, null)

        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)

        val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        dialog.setContentView(view)

        // Each dialog has its own adapter, so nothing holds this context after the dialog is gone.
        val adapter = ProductCouponAdapter()

        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        // Only taps on the tv_acquire child do anything. For example, a logged-in tap on row 2
        // whose enable_fetch is true sends row 2's activityId, while a tap on a row already at
        // false does nothing.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_acquire) {
                // A logged-out user is sent to login, no request is made and the sheet stays open.
                if (!UserInfoManager.isLogin()) {
                    RouterManager.routerToLoginActivity(context)
                    return@setOnItemChildClickListener
                }
                if (adapter.data[position].enable_fetch) {
                    couponCommodityAcquire(
                        context,
                        commodityId,
                        adapter.data[position].activityId,
                        data,
                        position,
                        adapter
                    )
                }
            }
        }
        adapter.setNewData(data)

        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private val viewModel by lazy {
        ProductViewModel()
    }

    /**
     * The view model is held by this object, so every dialog opened reuses the same instance.
     */
    private fun couponCommodityAcquire(
        context: Context,
        commodityId: String,
        activityId: String,
        data: MutableList<ProductCouponListEntity>,
        position: Int,
        adapter: ProductCouponAdapter
    ) {
        viewModel.couponCommodityAcquire(
            CouponCommodityAcquireBean(
                outActivityId = activityId,
                commodityId = commodityId
            )
        ).observe(context as LifecycleOwner, Observer {
            try {
                if (it != null && it.success()) {
                    ToastUtils.showToast("领取成功")
                    // Both lists are updated at the clicked index, then the whole list is redrawn
                    // so the row shows the coupon as no longer claimable.
                    data[position].enable_fetch = false
                    adapter.data[position].enable_fetch = false
                    adapter.notifyDataSetChanged()
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        })
    }
}
