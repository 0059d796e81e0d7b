/*
 * Takes payment for an order, a group-buy order or a VIP purchase, through WeChat Pay or the
 * UnionPay wallet (UPPayAssistEx). `init` reads the order details from the intent. A zero-amount
 * order is settled at once; otherwise the amount and a countdown are shown, and an ordinary order
 * refreshes both from the server. The pay button picks one of six view-model calls by `orderType`
 * and `payType`; a successful call hands the returned data to WeChat or the UnionPay wallet. The
 * outcome comes back either as an EventBus `MessageEvent` or through `onActivityResult`. Both
 * paths end in `payComplete`, which routes by `orderType` and then closes the screen.
 */
package com.company.xiaojiuwo.ui.topay.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.Window
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.manager.wechat.WeChatManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.common.entity.MessageEvent
import com.company.xiaojiuwo.ui.groupbuy.view.activity.GroupBuyPayResultActivity
import com.company.xiaojiuwo.ui.groupbuyorder.entity.request.GroupBuyOrderPayBean
import com.company.xiaojiuwo.ui.groupbuyorder.viewmodel.GroupOrderViewModel
import com.company.xiaojiuwo.ui.order.entity.request.OrderIdBean
import com.company.xiaojiuwo.ui.order.viewmodel.OrderViewModel
import com.company.xiaojiuwo.ui.topay.entity.request.OrderPayBean
import com.company.xiaojiuwo.ui.topay.entity.request.OrderPayPriceZeroBean
import com.company.xiaojiuwo.ui.topay.viewmodel.PayViewModel
import com.company.xiaojiuwo.ui.vip.entity.request.VipPayBean
import com.company.xiaojiuwo.ui.vip.viewmodel.VipViewModel
import com.company.xiaojiuwo.utils.TimeUtils
import com.company.xiaojiuwo.utils.ToastUtils
import com.unionpay.UPPayAssistEx
import kotlinx.android.synthetic.main.activity_pay.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayActivity : BaseActivity() {
    /**
     * Each view model is built lazily on first use, so only those on the path a given order takes
     * are ever created.
     */
    private val payViewModel by lazy { PayViewModel() }
    private val orderViewModel by lazy { OrderViewModel() }
    private val groupOrderViewModel by lazy { GroupOrderViewModel() }
    private val vipViewModel by lazy { VipViewModel() }

    /**
     * Filled from intent extras in init; an extra that is absent leaves the empty string.
     */
    private var orderId = ""
    private var activityId = ""
    private var orderType = ""
    /**
     * -100f marks "no amount passed". The pay button checks for exactly this value; getOrderInfo
     * can overwrite it with the server total.
     */
    private var payAmount = -100f
    /**
     * -2 means no time limit is known; the countdown starts only while the value is above zero.
     */
    private var payTime = -2L
    private var payType = "0" //0-微信；2-云闪付
    /**
     * Cleared when the countdown ends, or when getOrderInfo finds no time left; nothing in this
     * class sets it back to true.
     */
    private var isCanPay = true //是否可支付
    /**
     * Zero payment happens only when this flag is set and payAmount is also at most zero.
     */
    private var zeroPayEnable = false //是否零元支付
    /**
     * Needed only for orderType "50"; it is taken from a serializable extra.
     */
    private var vipPayBean: VipPayBean? = null

    /**
     * Android requires window features to be requested before the content view is added.
     */
    override fun resetTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun setContentView() = R.layout.activity_pay

    override fun init() {
        // Registration is paired with the unregister in onDestroy; without it, MessageEvent
        // results would never reach payComplete.
        EventBus.getDefault().register(this)
        intent.getStringExtra("orderId")?.let { orderId = it }
        intent.getStringExtra("orderType")?.let { orderType = it }
        intent.getStringExtra("activityId")?.let { activityId = it }
        payAmount = intent.getFloatExtra("payAmount", -100f)
        payTime = intent.getLongExtra("payTime", -2)
        zeroPayEnable = intent.getBooleanExtra("zeroPayEnable", false)
        // The cast throws if the extra holds some other serializable type.
        intent.getSerializableExtra("vipPayBean")?.let { vipPayBean = it as VipPayBean }

        // Example: with zeroPayEnable true and payAmount 0, the content is hidden and the zero-pay
        // request goes out. With zeroPayEnable true and payAmount 12.5, the normal payment screen
        // is shown.
        if (zeroPayEnable && payAmount <= 0) {
            //零元支付
            rl_content.visibility = View.GONE
            orderPayPriceZero(orderId)
        } else {
            rl_content.visibility = View.VISIBLE
            // Two decimals, so 12.5 is shown as "￥12.50".
            tv_pay_money.text = "￥" + String.format("%.2f", payAmount)
            // Uses the time passed in the intent; for ordinary orders getOrderInfo may start the
            // countdown again with a server-derived value.
            if (payTime > 0) cdv.start(payTime)
            // An ordinary order then takes its amount and time left from its order info.
            if (orderType !in arrayOf("10", "11", "12", "13", "50")) getOrderInfo(orderId)
        }
    }

    override fun setListener() {
        // Back leads to the order center with argument 0 rather than to the previous screen.
        TitleBarManager.backListener(toolbar) {
            RouterManager.routerToOrderCenterFragment(this, 0)
            finish()
        }

        //倒计时结束监听
        cdv.setOnCountdownEndListener {
            isCanPay = false
        }

        //选择微信支付
        rl_wechart_pay.setOnClickListener {
            payTypeSelect("0")
        }

        //选择云闪付支付
        rl_up_pay.setOnClickListener {
            payTypeSelect("2")
        }

        //立即支付
        tv_pay.setOnClickListener {
            if (!isCanPay) {
                ToastUtils.showToast("订单超时，请重新下单")
                return@setOnClickListener
            }

            //如果出问题了
            if (payAmount == -100f) {
                ToastUtils.showToast("支付金额不正确")
                finish()
                return@setOnClickListener
            }

            // Types "10"–"13" are group-buy and "50" is VIP; every other type is paid as an
            // ordinary order together with activityId. A payType other than "0" or "2" sends no
            // request.
            when (orderType) {
                "10", "11", "12", "13" -> {
                    //团购订单
                    when (payType) {
                        "0" -> groupBuyingOrderWeChatPay(orderId, payType)
                        "2" -> groupBuyingOrderUpPay(orderId, payType)
                    }
                }
                "50" -> {
                    //vip订单
                    vipPayBean?.payType = payType

                    when (payType) {
                        "0" -> vipWeChatPay(vipPayBean!!)
                        "2" -> vipUpPay(vipPayBean!!)
                    }
                }
                else -> {
                    when (payType) {
                        "0" -> orderWeChatPay(orderId, activityId, payType)
                        "2" -> orderUpPay(orderId, activityId, payType)
                    }
                }
            }
        }
    }

    //支付方式选择
    private fun payTypeSelect(payTypeSelected: String) {
        // Both icons are reset on each choice so only one shows as selected. The stored payType is
        // what the pay button reads.
        when (payTypeSelected) {
            "0" -> {
                iv_wechart_pay_select.setImageResource(R.mipmap.icon_pay_selected)
                iv_up_pay_select.setImageResource(R.mipmap.icon_pay_no_select)
            }
            "2" -> {
                iv_wechart_pay_select.setImageResource(R.mipmap.icon_pay_no_select)
                iv_up_pay_select.setImageResource(R.mipmap.icon_pay_selected)
            }
        }
        payType = payTypeSelected
    }

    //获取订单信息
    private fun getOrderInfo(orderId: String) {
        // Shows the loading state over rl_content until the observer reports success or failure.
        loading(rl_content)
        orderViewModel.orderDetail(OrderIdBean(orderId))
            .observe(this, {
                try {
                    when {
                        it != null && it.success() -> {
                            // Replaces the intent's payTime with a value derived by TimeUtils from
                            // the order's createTime and the server's currentTimeMillis.
                            payTime = TimeUtils.currentTimeLastHalfHour(
                                it.data().orders.createTime,
                                it.data().orders.currentTimeMillis
                            )

                            // A non-positive result blocks payment at once and leaves the
                            // countdown unstarted.
                            isCanPay = payTime > 0
                            if (payTime > 0) cdv.start(payTime)

                            // The server's realTotal replaces the intent amount, so after a
                            // successful load the -100f check can no longer trigger.
                            payAmount = it.data().orders.realTotal.toFloat()
                            tv_pay_money.text = "￥" + String.format("%.2f", payAmount)

                            loadingSuccess(rl_content)
                        }
                        else -> loadingFail(rl_content, it?.message())
                    }
                } catch (e: Exception) {
                    // Any exception while reading the response, such as from data(), is shown as a
                    // failed load.
                    e.printStackTrace()
                    loadingFail(rl_content)
                }
            })
    }

    //订单微信支付
    private fun orderWeChatPay(orderId: String, activityId: String, payType: String) {
        // Shows a loading indicator that the observer clears with finishLoading before it looks at
        // the response.
        loading(false)
        payViewModel.orderPay(OrderPayBean(orderId = orderId, activityId = activityId, payType = payType))
            .observe(this, {
                finishLoading()
                try {
                    when {
                        // Only starts WeChat payment. The screen stays open until a result reaches
                        // payComplete.
                        it != null && it.success() -> WeChatManager.startWeChatPay(it.data())
                        else -> it?.message()?.let { msg -> ToastUtils.showToast(msg) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    //订单云支付
    private fun orderUpPay(orderId: String, activityId: String, payType: String) {
        loading(false)
        payViewModel.orderUpPay(OrderPayBean(orderId = orderId, activityId = activityId, payType = payType))
            .observe(this, {
                finishLoading()
                try {
                    when {
                        // The response's tn field is handed to startUpPay, which opens the
                        // UnionPay wallet.
                        it != null && it.success() -> startUpPay(it.data().tn)
                        else -> it?.message()?.let { msg -> ToastUtils.showToast(msg) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    //订单零元支付
    private fun orderPayPriceZero(orderId: String) {
        loading(false)
        // Success and server failure both reach payComplete, so the screen closes either way; only
        // an exception leaves it open.
        payViewModel.orderPayPriceZero(OrderPayPriceZeroBean(orderId))
            .observe(this, {
                finishLoading()
                try {
                    when {
                        it != null && it.success() -> payComplete(orderId, orderType, true)
                        else -> {
                            it?.message()?.let { msg -> ToastUtils.showToast(msg) }
                            payComplete(orderId, orderType, false)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    //团购主订单微信支付
    private fun groupBuyingOrderWeChatPay(orderId: String, payType: String) {
        loading(false)
        // For group-buy orders the chosen payType travels in column1 of the request.
        groupOrderViewModel.groupBuyingUnifiedOrder(GroupBuyOrderPayBean(orderId = orderId, column1 = payType))
            .observe(this, {
                finishLoading()
                try {
                    when {
                        it != null && it.success() -> WeChatManager.startWeChatPay(it.data())
                        else -> it?.message()?.let { msg -> ToastUtils.showToast(msg) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    //团购主订单云闪付支付
    private fun groupBuyingOrderUpPay(orderId: String, payType: String) {
        loading(false)
        // Same flow as groupBuyingOrderWeChatPay, but the tn from the response goes to the
        // UnionPay wallet.
        groupOrderViewModel.groupBuyingUnifiedOrderUpPay(
            GroupBuyOrderPayBean(
                orderId = orderId, column1 = payType
            )
        ).observe(this, {
            finishLoading()
            try {
                when {
                    it != null && it.success() -> startUpPay(it.data().tn)
                    else -> it?.message()?.let { msg -> ToastUtils.showToast(msg) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    //vip微信支付
    private fun vipWeChatPay(vipPayBean: VipPayBean) {
        loading(false)
        // The whole VIP bean is sent, including the payType set by the pay button.
        vipViewModel.vipPay(vipPayBean)
            .observe(this, {
                finishLoading()
                try {
                    when {
                        it != null && it.success() -> WeChatManager.startWeChatPay(it.data())
                        else -> it?.message()?.let { msg -> ToastUtils.showToast(msg) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    //vip云闪付支付
    private fun vipUpPay(vipPayBean: VipPayBean) {
        loading(false)
        // VIP counterpart of orderUpPay: a successful response's tn opens the UnionPay wallet.
        vipViewModel.vipUpPay(vipPayBean)
            .observe(this, {
                finishLoading()
                try {
                    when {
                        it != null && it.success() -> startUpPay(it.data().tn)
                        else -> it?.message()?.let { msg -> ToastUtils.showToast(msg) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops EventBus delivery to a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Code 0 counts as success and codes 1 and 2 as failure; any other code is ignored and the
        // screen stays open.
        when (messageEvent.code) {
            0 -> payComplete(orderId, orderType, true)
            1 -> payComplete(orderId, orderType, false)
            2 -> payComplete(orderId, orderType, false)
        }
    }

    private fun startUpPay(tn: String) {
        // Without the wallet the method returns before payComplete, so the user stays here and can
        // switch to WeChat.
        val isWalletInstalled = UPPayAssistEx.checkWalletInstalled(this)
        if (!isWalletInstalled) {
            ToastUtils.showToast("请安装云闪付app")
            return
        }
        // The wallet's outcome comes back through onActivityResult.
        UPPayAssistEx.startPay(this, null, null, tn, "00")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles every result regardless of requestCode. Missing data, missing extras or a
        // missing "pay_result" counts as a failed payment.
        if (data == null || data.extras == null || data.extras!!.getString("pay_result") == null) {
            payComplete(orderId, orderType, false)
            return
        }
        val payResult = data.extras!!.getString("pay_result")!!
        // Matching ignores case. A value other than success, fail or cancel leaves the screen
        // open.
        when {
            payResult.equals("success", true) -> payComplete(orderId, orderType, true)
            payResult.equals("fail", true) -> payComplete(orderId, orderType, false)
            payResult.equals("cancel", true) -> payComplete(orderId, orderType, false)
        }
    }

    /**
     * Routing: "10" goes to GroupBuyPayResultActivity on success, "30" goes to the pick-up shop
     * list on success, and "50"/"60" only set a result for the caller. Every other case, including
     * failures for "10" and "30", goes to the general pay result screen with payAmount.
     */
    private fun payComplete(orderId: String, orderType: String, isPaySuccess: Boolean) {
        when (orderType) {
            "10" -> {
                //团购
                if (isPaySuccess) {
                    startActivity(
                        Intent(
                            this,
                            GroupBuyPayResultActivity::class.java
                        ).putExtra("orderId", orderId)
                    )
                } else {
                    RouterManager.routerToPayResultActivity(
                        this,
                        orderId,
                        orderType,
                        isPaySuccess,
                        payAmount
                    )
                }
            }
            "30" -> {
                if (isPaySuccess) {
                    RouterManager.routerToPickUpCodeShopListActivity(
                        this,
                        orderId,
                        true
                    )
                } else {
                    RouterManager.routerToPayResultActivity(
                        this,
                        orderId,
                        orderType,
                        isPaySuccess,
                        payAmount
                    )
                }
            }
            "50", "60" -> {
                // A caller that started this screen for a result reads isPaySuccess from the
                // returned intent.
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("isPaySuccess", isPaySuccess)
                })
            }
            else -> {
                RouterManager.routerToPayResultActivity(
                    this,
                    orderId,
                    orderType,
                    isPaySuccess,
                    payAmount
                )
            }
        }
        // Runs after every branch, so each completed payment closes this screen.
        finish()
    }

    override fun finish() {
        super.finish()
        // Turns off the exit animation for every close, including back and the amount-error path.
        overridePendingTransition(0, 0)
    }
}
