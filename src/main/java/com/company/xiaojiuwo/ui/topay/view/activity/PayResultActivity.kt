/*
 * Shows the payment outcome and amount from intent extras and offers two exits, order detail or
 * home. Both exits close this page.
 */
package com.company.xiaojiuwo.ui.topay.view.activity

import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import kotlinx.android.synthetic.main.activity_pay_result.*

/**
 * 支付结果（extra：orderId、orderType、isPaySuccess、payAmount）
 */
class PayResultActivity : BaseActivity() {

    private var orderId = ""

    override fun setContentView(): Int {
        return R.layout.activity_pay_result
    }

    override fun init() {
        // A missing orderId keeps the empty string, which is still passed to order detail.
        intent.getStringExtra("orderId")?.let { orderId = it }
        // A missing flag counts as a failed payment.
        tv_pay_result_state.text = if (intent.getBooleanExtra("isPaySuccess", false)) "支付成功" else "支付失败"
        tv_pay_result_info.text =
            "订单号：$orderId\n支付金额：￥" + String.format("%.2f", intent.getFloatExtra("payAmount", 0f))
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        tv_pay_result_check_order.setOnClickListener {
            RouterManager.routerToOrderDetailActivity(this, orderId)
            finish()
        }
        tv_pay_result_go_home.setOnClickListener {
            RouterManager.routerHomeFragment(this)
            finish()
        }
    }
}
