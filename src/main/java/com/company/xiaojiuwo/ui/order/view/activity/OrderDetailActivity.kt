/*
 * Shows one order, chosen by the orderId extra, and offers the actions its state allows. The
 * detail is fetched on every onResume, so returning from the payment, pick-up or track screens
 * reloads it, and the loaded Orders is kept for the pay button. Cancel and delete share
 * orderOperate, which shows failures as toasts; cancel reloads on success, while delete closes the
 * screen.
 */
package com.company.xiaojiuwo.ui.order.view.activity

import android.content.Intent
import android.view.View
import androidx.lifecycle.LiveData
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.company.xiaojiuwo.ui.order.adapter.OrderCenterAdapter
import com.company.xiaojiuwo.ui.order.entity.request.OrderIdBean
import com.company.xiaojiuwo.ui.order.entity.response.OrderDetailEntity
import com.company.xiaojiuwo.ui.order.viewmodel.OrderViewModel
import com.company.xiaojiuwo.ui.topay.view.activity.PayActivity
import com.company.xiaojiuwo.utils.TimeUtils
import com.company.xiaojiuwo.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_order_detail.*

/**
 * 订单详情（extra：orderId）
 */
class OrderDetailActivity : BaseActivity() {

    private val viewModel by lazy { OrderViewModel() }

    // Stays empty when the extra is missing, and requests are then sent with an empty orderId.
    private var orderId = ""

    // Null until the first successful load; the pay button does nothing while it is null.
    private var orders: OrderDetailEntity.Orders? = null

    override fun setContentView(): Int {
        return R.layout.activity_order_detail
    }

    override fun init() {
        intent.getStringExtra("orderId")?.let { orderId = it }
    }

    override fun onResume() {
        super.onResume()
        getOrderDetail()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        tv_order_detail_cancel.setOnClickListener {
            // After a cancel the detail is fetched again so that the state and buttons update.
            orderOperate(viewModel.cancelOrder(OrderIdBean(orderId))) { getOrderDetail() }
        }
        tv_order_detail_delete.setOnClickListener {
            // A deleted order has nothing left to show, so the screen closes.
            orderOperate(viewModel.deleteOrder(OrderIdBean(orderId))) { finish() }
        }
        tv_order_detail_pick_up_code.setOnClickListener {
            startActivity(Intent(this, PickUpCodeActivity::class.java).putExtra("orderId", orderId))
        }
        tv_order_detail_track.setOnClickListener {
            startActivity(Intent(this, OrderSendTrackActivity::class.java).putExtra("orderId", orderId))
        }
        tv_order_detail_pay.setOnClickListener {
            orders?.let {
                // realTotal must be numeric text: 12.50 gives payAmount 12.5 and zeroPayEnable
                // false, while 0.00 gives 0.0 and true.
                startActivity(
                    Intent(this, PayActivity::class.java)
                        .putExtra("orderId", it.orderId)
                        .putExtra("orderType", it.orderType)
                        .putExtra("payAmount", it.realTotal.toFloat())
                        .putExtra("zeroPayEnable", it.realTotal.toFloat() <= 0)
                        .putExtra("payTime", TimeUtils.currentTimeLastHalfHour(it.createTime, it.currentTimeMillis))
                )
            }
        }
    }

    private fun getOrderDetail() {
        loading(ll_order_detail_content)
        // Each call observes a new LiveData from orderDetail. Success writes the text fields and
        // button visibility; a failed reply or an exception calls loadingFail.
        viewModel.orderDetail(OrderIdBean(orderId)).observe(this) {
            try {
                if (it?.success() == true) {
                    val data = it.data().orders
                    orders = data
                    tv_order_detail_state.text = OrderCenterAdapter.stateName(data.orderState)
                    tv_order_detail_info.text =
                        "订单号：${data.orderId}\n下单时间：${data.createTime}\n门店：${data.shopName}\n收货人：${data.consignee} ${data.mobile}\n地址：${data.address}"
                    tv_order_detail_goods.text =
                        data.commodityList.joinToString("\n") { c -> "${c.commodityName} ${c.commoditySize} ￥${c.price} x${c.commodityNumber}" }
                    tv_order_detail_amount.text = "配送费￥${data.deliveryFee}    实付￥${data.realTotal}"
                    // 待付款可取消、支付；待收货可看取货码、物流；已完成/已取消可删除
                    tv_order_detail_cancel.visibility = if (data.orderState == "1") View.VISIBLE else View.GONE
                    // A state outside 1 to 4 hides all five buttons, and stateName then gives an
                    // empty label.
                    tv_order_detail_pay.visibility = if (data.orderState == "1") View.VISIBLE else View.GONE
                    tv_order_detail_pick_up_code.visibility = if (data.orderState == "2") View.VISIBLE else View.GONE
                    tv_order_detail_track.visibility = if (data.orderState == "2") View.VISIBLE else View.GONE
                    tv_order_detail_delete.visibility =
                        if (data.orderState == "3" || data.orderState == "4") View.VISIBLE else View.GONE
                    loadingSuccess(ll_order_detail_content)
                } else {
                    loadingFail(ll_order_detail_content, it?.message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadingFail(ll_order_detail_content)
            }
        }
    }

    // Takes the LiveData of a cancel or delete call that has already been issued and shows
    // blocking loading until it answers. It then runs onSuccess or shows the message as a toast; a
    // failure without a message only closes the loading.
    private fun orderOperate(result: LiveData<BaseResponse<OrderDetailEntity>>, onSuccess: () -> Unit) {
        loading(false)
        result.observe(this) {
            finishLoading()
            if (it?.success() == true) onSuccess() else it?.message()?.let { message -> ToastUtils.showToast(message) }
        }
    }
}
