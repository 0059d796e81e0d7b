/*
 * Shows a group-buy order after payment. The order id comes from the intent, and the detail is
 * fetched once, in init. On success the screen fills in the state, name, amount and photo, then
 * opens the share dialog automatically. The loaded order is kept so the share button can reopen
 * the dialog, and the home button routes home and finishes this screen.
 */
package com.company.xiaojiuwo.ui.groupbuy.view.activity

import com.bumptech.glide.Glide
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.groupbuy.view.dialog.GroupSucceedDialog
import com.company.xiaojiuwo.ui.groupbuy.viewmodel.GroupBuyPayResultViewModel
import com.company.xiaojiuwo.ui.groupbuyorder.entity.request.GroupOrderDetailBean
import com.company.xiaojiuwo.ui.groupbuyorder.entity.response.GroupOrderDetailEntity
import kotlinx.android.synthetic.main.activity_group_buy_pay_result.*

/**
 * 拼团支付成功：订单信息，分享拼团
 */
class GroupBuyPayResultActivity : BaseActivity() {

    private val viewModel by lazy { GroupBuyPayResultViewModel() }

    private var orderId = ""

    // Stays null until the detail loads, so share taps before then do nothing.
    private var orderInfo: GroupOrderDetailEntity? = null

    override fun setContentView() = R.layout.activity_group_buy_pay_result

    override fun init() {
        intent.getStringExtra("orderId")?.let { orderId = it }
        getOrderDetail()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
        tv_share.setOnClickListener { orderInfo?.let { showShareDialog(it) } }
        tv_go_home.setOnClickListener {
            RouterManager.routerHomeFragment(this)
            finish()
        }
    }

    private fun getOrderDetail() {
        loading(ll_content)
        viewModel.groupBuyingOrderDetail(GroupOrderDetailBean(orderId)).observe(this) {
            try {
                if (it?.success() == true) {
                    val order = it.data()
                    orderInfo = order
                    tv_state.text = "支付成功（${order.orderState}）"
                    tv_name.text = order.commodityName
                    // %.2f rounds to two decimals, so 12.5 gives ¥12.50. The decimal separator
                    // follows the device's default locale.
                    tv_price.text = "¥" + String.format("%.2f", order.orderAmount)
                    Glide.with(this).load(AppConfig.imageBaseUrl + order.thumbPhoto).into(iv_product)
                    loadingSuccess(ll_content)
                    // The dialog opens only after the page is marked as loaded; the share button
                    // repeats this same call later.
                    showShareDialog(order)
                } else {
                    loadingFail(ll_content, it?.message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadingFail(ll_content)
            }
        }
    }

    private fun showShareDialog(order: GroupOrderDetailEntity) {
        GroupSucceedDialog.start(this, order.thumbPhoto, order.personCount, order.instanceId)
    }
}
