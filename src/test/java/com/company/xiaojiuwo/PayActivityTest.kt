/*
 * Drives the payment screen under Robolectric through its outcomes: a refused amount, an expired
 * countdown, zero payment, UnionPay cancel and success, VIP and group-buy callers, and group
 * orders paid from the order list. order() creates a real order through the shop view models, so
 * its id, type and amount reach the screen as extras. open() starts the screen with those extras;
 * pay() also presses the UnionPay row and the pay button, then waits for the screen to finish.
 * started() then checks which screen came next. UPPayAssistEx.result is set inside tests and put
 * back to "cancel" after each one, because it lives on the class and not on a single test.
 */
package com.company.xiaojiuwo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.company.xiaojiuwo.ui.common.entity.MessageEvent
import com.company.xiaojiuwo.ui.groupbuy.entity.request.GroupBuyCreateInstanceBean
import com.company.xiaojiuwo.ui.groupbuy.entity.request.GroupBuyJoinInstanceBean
import com.company.xiaojiuwo.ui.groupbuy.view.activity.GroupBuyPayResultActivity
import com.company.xiaojiuwo.ui.groupbuy.viewmodel.GroupBuyPayResultViewModel
import com.company.xiaojiuwo.ui.groupbuy.viewmodel.GroupBuyViewModel
import com.company.xiaojiuwo.ui.groupbuyorder.entity.request.GroupOrderDetailBean
import com.company.xiaojiuwo.ui.groupbuyorder.entity.request.GroupOrderListBean
import com.company.xiaojiuwo.ui.groupbuyorder.view.GroupOrderListActivity
import com.company.xiaojiuwo.ui.groupbuyorder.viewmodel.GroupOrderViewModel
import com.company.xiaojiuwo.ui.order.view.activity.PickUpCodeShopListActivity
import com.company.xiaojiuwo.ui.promotesales.entity.request.PromoteSalesCommitOrderBean
import com.company.xiaojiuwo.ui.promotesales.viewmodel.PromoteSalesViewModel
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.AddShoppingCarBean
import com.company.xiaojiuwo.ui.shoppingcar.viewmodel.ShoppingCarViewModel
import com.company.xiaojiuwo.ui.topay.view.activity.PayActivity
import com.company.xiaojiuwo.ui.topay.view.activity.PayResultActivity
import com.company.xiaojiuwo.ui.vip.entity.request.VipPayBean
import com.unionpay.UPPayAssistEx
import kotlinx.android.synthetic.main.activity_group_order_list.*
import kotlinx.android.synthetic.main.activity_pay.*
import kotlinx.android.synthetic.main.activity_pay_result.*
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PayActivityTest {

    @get:Rule
    val shop = ShopRule()

    @After
    fun tearDown() {
        // Tests that need a paid outcome set "success" themselves; resetting it here keeps that
        // value from reaching whichever test runs next.
        UPPayAssistEx.result = "cancel"
    }

    /**
     * Observes without a lifecycle owner and returns the first non-null value; if the LiveData
     * only ever emits null, the wait has nothing to end on.
     */
    private fun <T> answer(data: LiveData<T>): T {
        var value: T? = null
        data.observeForever { value = it }
        ShopTestSupport.waitUntil { value != null }
        return value!!
    }

    /** 像提交订单页那样下单并带上它传给支付页的参数 */
    private fun order(commodityId: String): Intent {
        // The cart add must succeed before the commit, and the commit's request bean has no fields
        // set here.
        assertTrue(answer(ShoppingCarViewModel().addToShoppingCar(AddShoppingCarBean(commodityId, 1, 0))).success())
        val o = answer(PromoteSalesViewModel().promoteSalesCommitOrder(PromoteSalesCommitOrderBean())).data()
        // realTotal is turned into a Float because the amount travels as a float extra, which the
        // tests read back with getFloatExtra.
        return Intent().putExtra("orderId", o.orderId).putExtra("orderType", o.orderType).putExtra("payAmount", o.realTotal.toFloat())
    }

    /**
     * setClass retargets the caller's intent at PayActivity but keeps its extras; setup() takes
     * the screen through create, start and resume, so its views can be clicked at once.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(PayActivity::class.java,
        intent.setClass(RuntimeEnvironment.getApplication(), PayActivity::class.java)).setup().get()

    /**
     * With unionPay false nothing is clicked, so this returns only if the screen finishes on its
     * own, as it does for a zero-pay order.
     */
    private fun pay(intent: Intent, unionPay: Boolean = true): PayActivity {
        val activity = open(intent)
        if (unionPay) {
            activity.rl_up_pay.performClick()
            activity.tv_pay.performClick()
        }
        ShopTestSupport.waitUntil { activity.isFinishing }
        return activity
    }

    /**
     * nextStartedActivity removes the intent it returns from the shadow's queue, so each call sees
     * the following start. If nothing was started, the call fails with a null pointer before the
     * assert runs.
     */
    private fun started(activity: Activity, screen: Class<*>): Intent {
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(screen.name, next.component!!.className)
        return next
    }

    @Test
    fun aMissingAmountIsRefused() {
        // There is no payAmount extra, yet pay() still clicks pay and waits for finishing, so the
        // screen must close with a toast and start nothing.
        val activity = pay(Intent().putExtra("orderId", "1").putExtra("orderType", "1"))
        assertEquals("支付金额不正确", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun whenThePayTimeRunsOutPayingStops() {
        // A payTime of 1000 followed by two seconds idled on the main looper lets the countdown
        // run out before pay is pressed.
        val activity = open(Intent().putExtra("orderId", "1").putExtra("orderType", "1").putExtra("payAmount", 25f).putExtra("payTime", 1000L))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.tv_pay.performClick()
        assertEquals("订单超时，请重新下单", ShadowToast.getTextOfLatestToast())
        // Unlike the refused amount, an expired order leaves the screen open.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun zeroPayAndUnionPayAnswersLeadToTheirResults() {
        ShopTestSupport.login("13400000011")
        // With zeroPayEnable set and unionPay false, the zero-pay path alone must finish the
        // screen and pass isPaySuccess true to the pick-up shop list.
        val card = pay(order("p018").putExtra("zeroPayEnable", true), false)
        assertTrue(started(card, PickUpCodeShopListActivity::class.java).getBooleanExtra("isPaySuccess", false))
        val goods = order("p004")
        // 普通订单的金额取自订单信息
        val info = open(Intent().putExtra("orderId", goods.getStringExtra("orderId")).putExtra("orderType", goods.getStringExtra("orderType")))
        // info received only orderId and orderType, so the shown amount has to come from loading
        // the order. It must match the committed amount formatted to two places; for example, 12.5
        // would read "￥12.50".
        ShopTestSupport.waitUntil { info.tv_pay_money.text == "￥" + String.format("%.2f", goods.getFloatExtra("payAmount", 0f)) }
        // Each getBooleanExtra default is the opposite of the expected value, so a missing extra
        // also fails. With the reset result "cancel", the outcome is unpaid.
        assertFalse(started(pay(goods), PayResultActivity::class.java).getBooleanExtra("isPaySuccess", true))
        UPPayAssistEx.result = "success"
        assertTrue(started(pay(goods), PayResultActivity::class.java).getBooleanExtra("isPaySuccess", false))
    }

    @Test
    fun vipAndGroupOrdersAnswerTheirCallers() {
        ShopTestSupport.login("13400000012")
        UPPayAssistEx.result = "success"
        // Order type "50" with a VipPayBean and no orderId: the screen answers its caller through
        // the activity result instead of opening a result page.
        val vip = pay(Intent().putExtra("orderType", "50").putExtra("payAmount", 99f).putExtra("vipPayBean", VipPayBean()))
        assertEquals(Activity.RESULT_OK, shadowOf(vip).resultCode)
        assertTrue(shadowOf(vip).resultIntent.getBooleanExtra("isPaySuccess", false))
        val group = open(Intent().putExtra("orderId", "g1").putExtra("orderType", "10").putExtra("payAmount", 9f))
        // Only the event is posted and no button is pressed; the group order (type "10") answers
        // it by opening the group result page with its own orderId.
        EventBus.getDefault().post(MessageEvent(0))
        assertEquals("g1", started(group, GroupBuyPayResultActivity::class.java).getStringExtra("orderId"))
    }

    @Test
    fun groupOrdersAreListedByStateAndPaidAtTheCashier() {
        val group = GroupBuyViewModel()
        ShopTestSupport.login("13400000013")
        // The first user creates a group buy, and its instance id is read from the first listed
        // order, so the second user can join that same instance.
        assertTrue(answer(group.groupBuyingCreateInstance(GroupBuyCreateInstanceBean("gb01"))).success())
        val first = answer(GroupOrderViewModel().groupBuyingOrderList(GroupOrderListBean())).data().list[0].orderId
        val instance = answer(GroupBuyPayResultViewModel().groupBuyingOrderDetail(GroupOrderDetailBean(first))).data().instanceId
        assertTrue(answer(group.groupBuyingCreateInstance(GroupBuyCreateInstanceBean("gb02"))).success())
        // 好友参团，两人团成团
        ShopTestSupport.login("13400000014")
        // The join runs as the second user; logging back in afterwards makes the order list belong
        // to the first user again.
        assertTrue(answer(group.groupBuyingJoinInstance(GroupBuyJoinInstanceBean(instance))).success())
        ShopTestSupport.login("13400000013")
        val list = Robolectric.buildActivity(GroupOrderListActivity::class.java).setup().get()
        // Returns null until the RecyclerView has laid out that position, which is why the wait on
        // row 1 comes first.
        fun row(i: Int) = list.rv_group_order.findViewHolderForAdapterPosition(i)?.itemView
        ShopTestSupport.waitUntil { row(1) != null }
        // Each row becomes the visible texts among these views, joined by spaces in this fixed id
        // order, so hidden buttons drop out of the expected strings.
        val shown = (0..1).map { i -> listOf(R.id.orderState, R.id.productPrice, R.id.tvApply, R.id.tvLogistics, R.id.tvReceipt, R.id.tvComplaint, R.id.tvPay)
            .map { row(i)!!.findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }.joinToString(" ") { it.text } }
        assertEquals(listOf("拼团中 实付￥99.00 去支付", "待取货 实付￥229.00 去支付"), shown)
        row(1)!!.findViewById<View>(R.id.tvPay).performClick()
        val pay = ShopTestSupport.follow(list) as PayActivity
        assertEquals("￥229.00", pay.tv_pay_money.text)
        // The countdown must be running and be at most 30 minutes, i.e. between 1 and 1,800,000
        // ms.
        assertTrue(pay.cdv.remainTime in 1..30 * 60 * 1000L)
        pay.rl_up_pay.performClick()
        pay.tv_pay.performClick()
        ShopTestSupport.waitUntil { pay.isFinishing }
        // follow(pay) returns the result screen started after payment, whose info text must end
        // with the paid amount.
        assertTrue(ShopTestSupport.follow(pay).tv_pay_result_info.text.endsWith("支付金额：￥229.00"))
    }
}
