/*
 * Order tests built on a cart from CartSteps.openCart. They follow each started screen with next()
 * through submit, payment and result, then into the order list, order detail, pickup code and
 * delivery track. One order goes unpaid, is cancelled and is deleted. The other costs ¥0 and goes
 * straight to a successful result.
 */
package com.company.xiaojiuwo

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.CartSteps.next
import com.company.xiaojiuwo.CartSteps.openCart
import com.company.xiaojiuwo.CartSteps.row
import com.company.xiaojiuwo.ShopTestSupport.waitUntil
import com.company.xiaojiuwo.ui.order.adapter.OrderCenterAdapter
import com.company.xiaojiuwo.ui.order.view.activity.OrderSendTrackActivity
import com.company.xiaojiuwo.ui.order.view.activity.PickUpCodeActivity
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.activity_order_detail.*
import kotlinx.android.synthetic.main.activity_order_send_track.*
import kotlinx.android.synthetic.main.activity_pay.*
import kotlinx.android.synthetic.main.activity_pay_result.*
import kotlinx.android.synthetic.main.activity_pick_up_code.*
import kotlinx.android.synthetic.main.activity_submit_order.*
import kotlinx.android.synthetic.main.fragment_order_center.*
import kotlinx.android.synthetic.main.fragment_shopping_car.view.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OrderTest {

    @get:Rule
    val shop = ShopRule()

    /** 第一行的文字，还没有这一行时为null */
    private fun first(rv: RecyclerView, id: Int) =
        rv.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun unpaidOrderIsListedCancelledAndDeleted() {
        val (main, cart) = openCart("13200000002", 2) // 卤味鸭脖 ¥25
        cart.tv_pay.performClick()
        val submit = next(main)
        // Self-pickup is expected, so the delivery fee is ¥0 and the total equals the goods.
        waitUntil { submit.tv_submit_order_total.text == "合计：￥25.00" && submit.tv_submit_order_send.text == "到店自提    配送费￥0" }
        submit.tv_submit_order_commit.performClick()
        val pay = next(submit)
        assertEquals("￥25.00", pay.tv_pay_money.text)
        // Running the main looper for 2 seconds must lower the countdown while keeping it above
        // zero.
        val left = pay.cdv.remainTime
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(pay.cdv.remainTime in 1 until left)
        // Picking a payment option and paying leads to a failure result that still states the
        // amount.
        pay.rl_up_pay.performClick()
        pay.tv_pay.performClick()
        val result = next(pay)
        assertEquals("支付失败", result.tv_pay_result_state.text)
        assertTrue(result.tv_pay_result_info.text.endsWith("支付金额：￥25.00"))

        // The order tab lists the new order first, still unpaid.
        main.tv_tab_order.performClick()
        val rv = main.rv_order_center
        waitUntil { first(rv, R.id.tv_order_state) == "待付款" }
        assertEquals("实付￥25.00", first(rv, R.id.tv_order_amount))
        // Cancelling from the list updates the same row's state.
        row(rv, 0, R.id.tv_order_cancel).performClick()
        waitUntil { first(rv, R.id.tv_order_state) == "已取消" }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = next(main)
        waitUntil { detail.tv_order_detail_state.text == "已取消" }
        detail.tv_order_detail_delete.performClick()
        waitUntil { detail.isFinishing }
        // After the delete, tab 4 must become empty.
        main.tl_order_center.getTabAt(4)!!.select()
        waitUntil { (rv.adapter as OrderCenterAdapter).data.isEmpty() }
    }

    @Test
    fun zeroPriceOrderIsPaidWithPickupCodeAndTrack() {
        val (main, cart) = openCart("13200000003", 1) // 苏打水，新人价 ¥0
        assertEquals("¥0.00", cart.tv_total_price.text.toString())
        cart.tv_pay.performClick()
        val submit = next(main)
        waitUntil { submit.tv_submit_order_total.text == "合计：￥0.00" }
        submit.tv_submit_order_commit.performClick()
        // For a zero total, the payment screen starts the result screen by itself, so two next()
        // calls reach it.
        val result = next(next(submit))
        assertEquals("支付成功", result.tv_pay_result_state.text)
        result.tv_pay_result_check_order.performClick()
        val detail = next(result)
        // A paid pickup order waits for collection.
        waitUntil { detail.tv_order_detail_state.text == "待收货" }
        detail.tv_order_detail_pick_up_code.performClick()
        val code = next(detail) as PickUpCodeActivity
        waitUntil { code.tv_address.text.isNotEmpty() }
        // The pickup screen shows the shop's name and address, separated by two spaces, and draws
        // a code image.
        assertEquals("中央大街店  哈尔滨市道里区中央大街88号", code.tv_address.text)
        assertNotNull(code.iv_code.drawable)
        // Back on the detail screen, the track button opens the delivery track.
        detail.tv_order_detail_track.performClick()
        val track = next(detail) as OrderSendTrackActivity
        waitUntil { first(track.rc_order_send_track, R.id.tv_content) == "订单已支付，门店正在备货" }
        // The track holds two entries, with the paid-and-preparing one first.
        assertEquals(2, track.rc_order_send_track.adapter!!.itemCount)
    }
}
