/*
 * Robolectric tests for the mine tab and its secondary screens. The first test creates orders
 * directly through the server's REST paths, then checks the order counts and opens every function
 * entry. The others check the feedback, help, real-name and invite screens. Screens opened from an
 * entry are taken with ShopTestSupport.follow and finished before the next entry is clicked.
 */
package com.company.xiaojiuwo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.company.xiaojiuwo.ShopTestSupport.server
import com.company.xiaojiuwo.ShopTestSupport.waitUntil
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.inventgift.adapter.InventGiftListAdapter
import com.company.xiaojiuwo.ui.inventgift.view.InventGiftActivity
import com.company.xiaojiuwo.ui.login.view.LoginActivity
import com.company.xiaojiuwo.ui.main.MainActivity
import com.company.xiaojiuwo.ui.mine.adapter.MineFunctionAdapter
import com.company.xiaojiuwo.ui.mine.view.activity.FeedbackActivity
import com.company.xiaojiuwo.ui.mine.view.activity.HelpActivity
import com.company.xiaojiuwo.ui.mine.view.activity.RealNameAuthActivity
import com.company.xiaojiuwo.ui.order.view.activity.OrderListActivity
import kotlinx.android.synthetic.main.activity_feedback.*
import kotlinx.android.synthetic.main.activity_help.*
import kotlinx.android.synthetic.main.activity_help_detail.*
import kotlinx.android.synthetic.main.activity_invent_gift.*
import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.activity_real_name_auth.*
import kotlinx.android.synthetic.main.fragment_mine.*
import kotlinx.android.synthetic.main.fragment_order_center.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class MineTest {

    @get:Rule
    val shop = ShopRule()

    /**
     * Builds, fully starts and returns an activity of the given class.
     */
    private fun <T : Activity> open(c: Class<T>) = Robolectric.buildActivity(c).setup().get()

    /**
     * Throws if the activity has no view with that id.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    // 测试准备：直接向商城服务替身下单、取消
    private fun call(path: String, extra: String) = URL(System.getProperty("shop.server") + "api/rest/1.0/$path?params=" +
        URLEncoder.encode("{\"userId\":\"${UserInfoManager.getUserId()}\"$extra}", "UTF-8")).readText()

    @Test
    fun mineTabShowsTheUserAndOpensEachEntry() {
        ShopTestSupport.login("13300000011")
        var order = ""
        // Adds p001 and commits an order twice, keeping the last order id. Cancelling that order
        // leaves one unpaid order and one cancelled order.
        repeat(2) {
            call("shoppingCartNew/add", ",\"commodityId\":\"p001\"")
            // Takes the orderId value from the raw JSON reply. If the reply lacks it, !! fails the
            // test.
            order = Regex("orderId\":\"([^\"]+)").find(call("order/commitOrder", ""))!!.groupValues[1]
        }
        call("order/cancel", ",\"orderId\":\"$order\"")
        val main = open(MainActivity::class.java)
        main.tv_tab_mine.performClick()
        // The counts text stays empty until the order counts arrive.
        waitUntil { main.tv_mine_order_count.text.isNotEmpty() }
        assertEquals("用户0011", main.tv_mine_name.text.toString())
        // Matches the orders made above: one unpaid and one cancelled.
        assertEquals("待付款 1    待收货 0    已完成 0    已取消 1", main.tv_mine_order_count.text.toString())
        val screens = mutableListOf<String>()
        // Clicks every entry of both grids in order, recording the class of each screen it opens.
        for (rv in listOf(main.rv_mine_top, main.rv_mine_bottom)) for (i in 0 until rv.adapter!!.itemCount) {
            rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            val a = ShopTestSupport.follow(main)
            screens.add(a.javaClass.simpleName)
            // 订单入口选中与名称相同的订单tab
            if (a is OrderListActivity) assertTrue((rv.adapter as MineFunctionAdapter).data[i].name
                .startsWith(a.tl_order_center.getTabAt(a.tl_order_center.selectedTabPosition)!!.text!!))
            a.finish()
        }
        // Five order entries and ten other screens, so the two grids are expected to hold fifteen
        // entries.
        assertEquals(List(5) { "OrderListActivity" } + listOf("GroupOrderListActivity", "MyGiftCardActivity",
            "PointsMallActivity", "MyCollectListActivity", "InventGiftActivity", "NewPersonGiftActivity",
            "RealNameAuthActivity", "HelpActivity", "FeedbackActivity", "SettingActivity"), screens)
    }

    @Test
    fun feedbackRefusesAnEmptyEntryAndSendsARealOne() {
        ShopTestSupport.login("13300000012")
        val f = open(FeedbackActivity::class.java)
        // Input made only of whitespace counts as empty.
        f.et_feed.setText("  ")
        f.click(R.id.tv_confirm)
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        assertFalse(f.isFinishing)
        // Real text is sent, and the screen closes with a thank-you toast.
        f.et_feed.setText("送货很快")
        f.click(R.id.tv_confirm)
        waitUntil { f.isFinishing }
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun helpColumnOpensItsArticle() {
        val help = open(HelpActivity::class.java)
        // Waits until the second help row is bound.
        waitUntil { help.rc_help.findViewHolderForAdapterPosition(1) != null }
        help.rc_help.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = ShopTestSupport.follow(help)
        // The article shows in a WebView that is added to fl once it has loaded.
        waitUntil { detail.fl.childCount > 0 }
        // Checks the HTML given to loadDataWithBaseURL, which Robolectric records instead of
        // rendering.
        assertTrue(shadowOf(detail.fl.getChildAt(0) as WebView).lastLoadDataWithBaseURL.data.contains("冰镇"))
    }

    @Test
    fun realNameRefusesAWrongIdAndAcceptsARightOne() {
        ShopTestSupport.login("13300000013")
        val r = open(RealNameAuthActivity::class.java)
        r.et_name.setText("张三")
        // A ten-digit number fails the format check, and the user stays unverified.
        r.et_card_number.setText("2301021990")
        r.click(R.id.tv_confirm)
        waitUntil { ShadowToast.getTextOfLatestToast() == "身份证号格式不正确" }
        assertFalse(UserInfoManager.isRealName())
        // An 18-character number ending in X is accepted and sets the real-name flag.
        r.et_card_number.setText("23010219900101123X")
        r.click(R.id.tv_confirm)
        waitUntil { r.isFinishing }
        assertTrue(UserInfoManager.isRealName())
    }

    @Test
    fun inviteGiftShowsTheUsersInvites() {
        ShopTestSupport.login("13300000014")
        // The inviter's nickname is read before another user logs in.
        val name = UserInfoManager.getNickname()
        // 好友扫邀请码后登录（首页扫码打开登录页的方式）
        val friend = "13300000015"
        // The extras carry the inviter's user code.
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
            .putExtra("type", 1).putExtra("inviteCode", UserInfoManager.getUserCode())
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        login.et_phone.setText(friend)
        login.tv_get_code.performClick()
        waitUntil { server.smsCode(friend) != null }
        login.et_code.setText(server.smsCode(friend))
        login.tv_login.performClick()
        waitUntil { login.isFinishing }
        // Logs the inviter back in, because the friend's login replaced the session.
        ShopTestSupport.login("13300000014")
        val gift = open(InventGiftActivity::class.java)
        // Expects one counted invite, and a list entry with the captured name and count 1.
        waitUntil { gift.tv_invent_count.text.startsWith("已邀请1人") && gift.rc_invent_list.adapter!!.itemCount > 0 }
        assertTrue((gift.rc_invent_list.adapter as InventGiftListAdapter).data.any { it.wxName == name && it.countNum == 1 })
    }
}
