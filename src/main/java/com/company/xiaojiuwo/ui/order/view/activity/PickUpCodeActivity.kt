/*
 * Shows the pickup code for an order. The order id from the intent is displayed as text and also
 * sent through OrderViewModel. The observed result supplies an image of the code, encoded in
 * Base64, and a pickup address. The content area stays in its loading state until the result
 * either succeeds or fails. Buttons open the order's detail screen or go to the home screen.
 */
package com.company.xiaojiuwo.ui.order.view.activity

import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.order.entity.request.OrderIdBean
import com.company.xiaojiuwo.ui.order.viewmodel.OrderViewModel
import com.company.xiaojiuwo.utils.ImageUtils
import kotlinx.android.synthetic.main.activity_pick_up_code.*

/**
 * @Describe 取货码
 */
class PickUpCodeActivity : BaseActivity() {
    override fun setContentView(): Int {
        return R.layout.activity_pick_up_code
    }

    private val viewModel by lazy {
        OrderViewModel()
    }
    private var orderId = ""
    override fun init() {
        // Without the extra, orderId keeps its empty default, and that value is both displayed and
        // requested.
        if (intent.getStringExtra("orderId") != null) {
            orderId = intent.getStringExtra("orderId")
        }
        tv_code.text = orderId
        getOrderPickupCode(orderId)
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        tv_check_order.setOnClickListener {
            RouterManager.routerToOrderDetailActivity(this, orderId)
        }
        tv_go_home.setOnClickListener {
            // Routes to home first, then closes this screen.
            RouterManager.routerHomeFragment(this)
            finish()
        }

    }

    /**
     * 获取取件码
     */
    private fun getOrderPickupCode(orderId:String){
        loading(ll_content)
        viewModel.orderPickupCode(OrderIdBean(orderId)).observe(this) {
            try {
                if (it?.success() == true) {
                    // The code arrives as a Base64 string and is decoded into a bitmap for the
                    // image view.
                    iv_code.setImageBitmap(ImageUtils.base64ToBitmap(it.data().code))
                    tv_address.text = it.data().address
                    loadingSuccess(ll_content)
                } else {
                    // The server message, when present, is passed to the failure state; the
                    // exception path below passes none.
                    loadingFail(ll_content, it?.message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadingFail(ll_content)
            }
        }

    }
}
