/*
 * Runs screen flows from the home screen against the shop server: choosing another shop, shop
 * lists without a location, the home blocks and what they open, a VIP purchase reaching the pay
 * screen, addresses from settings, and a free gift card order that shows up in news, gift cards
 * and invitations. call() and payFreeCard() set up data by requesting the server directly. call()
 * sends the userId plus an extra JSON fragment as a URL-encoded params value. main(), click(),
 * distance() and shops() open screens and wait for their rows before the tests read them.
 */
package com.company.xiaojiuwo

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.company.xiaojiuwo.CartSteps.dialogView
import com.company.xiaojiuwo.CartSteps.next
import com.company.xiaojiuwo.CartSteps.row
import com.company.xiaojiuwo.ShopTestSupport.follow
import com.company.xiaojiuwo.ShopTestSupport.login
import com.company.xiaojiuwo.ShopTestSupport.server
import com.company.xiaojiuwo.ShopTestSupport.waitUntil
import com.company.xiaojiuwo.config.H5Config
import com.company.xiaojiuwo.manager.LiveDataManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.address.adapter.AddressAdapter
import com.company.xiaojiuwo.ui.common.entity.LocationBean
import com.company.xiaojiuwo.ui.find.adapter.ActivityProductAdapter
import com.company.xiaojiuwo.ui.flashsale.adapter.FlashSaleActivityHotAdapter
import com.company.xiaojiuwo.ui.home.view.fragment.HomeFragment
import com.company.xiaojiuwo.ui.invitegetmoney.adapter.InviteRecordAdapter
import com.company.xiaojiuwo.ui.main.MainActivity
import com.company.xiaojiuwo.ui.mine.view.activity.SettingActivity
import com.company.xiaojiuwo.ui.mygiftcard.adapter.MyGiftAdapter
import com.company.xiaojiuwo.ui.mygiftcard.view.MyGiftCardActivity
import com.company.xiaojiuwo.ui.news.adapter.NewsAdapter
import com.company.xiaojiuwo.ui.promotesales.adapter.PromoteSalesHotAdapter
import com.company.xiaojiuwo.ui.promotesales.view.activity.PromoteSalesListActivity
import com.company.xiaojiuwo.ui.selectshop.adapter.ShopAdapter
import com.company.xiaojiuwo.ui.selectshop.view.SelectShopActivity
import com.company.xiaojiuwo.ui.vip.view.VipActivity
import kotlinx.android.synthetic.main.activity_address_list.*
import kotlinx.android.synthetic.main.activity_find_active_list.*
import kotlinx.android.synthetic.main.activity_flash_sale.*
import kotlinx.android.synthetic.main.activity_invite_get_money.*
import kotlinx.android.synthetic.main.activity_my_gift_card.*
import kotlinx.android.synthetic.main.activity_news.*
import kotlinx.android.synthetic.main.activity_pay.*
import kotlinx.android.synthetic.main.activity_product_detail.*
import kotlinx.android.synthetic.main.activity_promote_sales_list.*
import kotlinx.android.synthetic.main.activity_select_shop.*
import kotlinx.android.synthetic.main.activity_setting.*
import kotlinx.android.synthetic.main.activity_vip.*
import kotlinx.android.synthetic.main.activity_web.*
import kotlinx.android.synthetic.main.fragment_home.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.net.URLEncoder
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @get:Rule
    val shop = ShopRule()

    private fun main(): MainActivity {
        ShopTestSupport.setLocation(45.77, 126.62, "哈尔滨市")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { main.tv_location?.text == "中央大街店" }
        // Taking this intent off the queue lets the next follow() land on the screen the test
        // opens.
        shadowOf(main).nextStartedActivity // 定位权限的请求
        return main
    }

    /**
     * Waits for the holder at p to exist, since rows appear only after their data is loaded and
     * laid out.
     */
    private fun RecyclerView.click(p: Int) {
        waitUntil { findViewHolderForAdapterPosition(p) != null }
        findViewHolderForAdapterPosition(p)!!.itemView.performClick()
    }

    private fun distance(rv: RecyclerView): String {
        // The distance view is looked up only once row 0 contains it; row() then returns that same
        // view.
        waitUntil { rv.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.tv_distance) != null }
        return (row(rv, 0, R.id.tv_distance) as TextView).text.toString()
    }

    private fun shops(): RecyclerView {
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rv_shops) != null }
        return dialogView(R.id.rv_shops) as RecyclerView
    }

    /**
     * Depth-first: a group's children are joined by "|", a TextView gives its text and any other
     * view gives "", so a whole dialog can be searched as one string.
     */
    private fun texts(v: View): String = if (v is ViewGroup) (0 until v.childCount).joinToString("|") { texts(v.getChildAt(it)) }
        else (v as? TextView)?.text?.toString() ?: ""

    // 测试准备：直接向商城服务替身请求
    private fun call(path: String, extra: String, userId: String = UserInfoManager.getUserId()) = URL(System.getProperty("shop.server") +
        "$path?params=" + URLEncoder.encode("{\"userId\":\"$userId\"$extra}", "UTF-8")).readText()

    /**
     * Adds the free commodity to the user's cart, commits an order, pulls its orderId out of the
     * JSON reply with a regex, and settles it through the zero-price endpoint; userId defaults to
     * the logged-in user.
     */
    private fun payFreeCard(userId: String = UserInfoManager.getUserId()) {
        call("api/rest/1.0/shoppingCartNew/add", ",\"commodityId\":\"p018\"", userId)
        val o = Regex("orderId\":\"([^\"]+)").find(call("api/rest/1.0/order/commitOrder", "", userId))!!.groupValues[1]
        call("api/rest/1.0/order/orderPriceZero", ",\"orderId\":\"$o\"", userId)
    }

    @Test
    fun homeShopNameSelectsAnotherShop() {
        // 没选过城市时默认选中定位城市
        ShopTestSupport.setLocation(43.89, 125.32, "长春市")
        // No city has been chosen yet, so the list holds only the located city's shop.
        val located = Robolectric.buildActivity(SelectShopActivity::class.java).setup().get().rv_shop.adapter as ShopAdapter
        waitUntil { located.data.map { it.shopName } == listOf("长春重庆路店") }
        login("13500000005")
        // The extra begins with a comma because call() places it after the userId field inside the
        // params JSON.
        call("api/rest/1.0/shoppingCartNew/add", ",\"commodityId\":\"p016\",\"commodityNumber\":3,\"shopId\":\"2d7e2407a14642ba9a94d83d599384f1\"")
        val main = main()
        // The cart count must be 3 with a first page of 10 recommendations; loading more brings
        // the total to 18.
        waitUntil { LiveDataManager.getShoppingCarCount().value == "3" && main.rv_recommend.adapter!!.itemCount == 10 }
        main.refresh.autoLoadMore()
        waitUntil { main.rv_recommend.adapter!!.itemCount == 18 }
        main.ll_select_shop.performClick()
        val s = follow(main)
        val shops = s.rv_shop.adapter as ShopAdapter
        waitUntil { shops.data.size == 2 }
        // Picking the second city narrows the list to one shop, and picking that shop finishes the
        // picker.
        s.rv_city.click(1)
        waitUntil { shops.data.size == 1 }
        s.rv_shop.click(0)
        assertTrue(s.isFinishing)
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(s) // 系统在finish()后销毁选店页
        // 新门店的推荐从第1页重新开始
        waitUntil { main.tv_location.text == "长春重庆路店" && LiveDataManager.getShoppingCarCount().value == "0" && main.rv_recommend.adapter!!.itemCount == 10 }
    }

    @Test
    fun withoutALocationShopListsShowNoDistance() {
        LiveDataManager.postLocationInfo(LocationBean("", 0.0, 0.0)) // MainActivity没有位置时这样发送
        // The wait makes sure the zero location has reached the LiveData before either list is
        // built.
        waitUntil { LiveDataManager.locationInfo.value?.latitude == 0.0 }
        // The select-shop list shows a placeholder distance, while the promote-sales shop picker
        // shows an empty one.
        assertEquals("距离您 --", distance(Robolectric.buildActivity(SelectShopActivity::class.java).setup().get().rv_shop))
        Robolectric.buildActivity(PromoteSalesListActivity::class.java).setup().get().tv_promote_sales_shop.performClick()
        assertEquals("", distance(shops()))
    }

    @Test
    fun homeBlocksOpenTheirScreens() {
        val main = main()
        // Each home block opens its own screen, followed from main in turn; the life block's
        // product click is only checked through its intent extra and is not followed.
        main.ll_flash_sale_activity_hot_more.performClick()
        val fs = follow(main)
        waitUntil { (fs.rv_flash_sale.adapter as FlashSaleActivityHotAdapter).data.size == 2 }
        fs.rv_flash_sale.click(0)
        val detail = follow(fs)
        waitUntil { detail.tv_product_price.text == "¥ 149.00" }

        main.ll_life_container.performClick()
        val life = follow(main)
        waitUntil { (life.rv_product.adapter as ActivityProductAdapter).data.size == 5 }
        life.rv_product.click(0)
        assertEquals("p008", shadowOf(life).nextStartedActivity.getStringExtra("commodityId"))

        main.ll_introduce.performClick()
        val web = follow(main)
        assertEquals("配送说明", web.tv_web_title.text)
        // lastLoadedUrl is the URL the web view was asked to load.
        assertEquals(H5Config.sendTimeUrl, shadowOf(web.web_view).lastLoadedUrl)

        main.rl_promote_sales_hot_more.performClick()
        val ps = follow(main)
        waitUntil { (ps.rv_promote_sales.adapter as PromoteSalesHotAdapter).data.size == 3 }
        ps.rv_promote_sales.click(1)
        val promoted = follow(ps)
        waitUntil { promoted.tv_product_name.text.isNotEmpty() }
        assertEquals("¥ 26.90", promoted.tv_product_price.text)
        // Picking a shop in the promote-sales picker also changes the home screen's shop, so the
        // selection is shared between them.
        ps.tv_promote_sales_shop.performClick()
        shops().click(1)
        assertEquals("南岗学府店", ps.tv_promote_sales_shop.text)
        waitUntil { main.tv_location.text == "南岗学府店" }
    }

    @Test
    fun vipBuyGoesToPayAndAnswersUnpaid() {
        login("13500000001")
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        waitUntil { vip.tv_buy.text == "立即开通 ¥99.00" && vip.rv_vip_right.adapter!!.itemCount == 3 }
        vip.tv_buy.performClick()
        // peek leaves the request on the queue, so follow(vip) still opens the same pay screen;
        // the intent is kept so the result can be handed back.
        val request = shadowOf(vip).peekNextStartedActivityForResult().intent
        assertEquals("50", request.getStringExtra("orderType"))
        val pay = follow(vip)
        assertEquals("￥99.00", pay.tv_pay_money.text)
        assertTrue(pay.cdv.remainTime > 0)
        pay.rl_up_pay.performClick()
        pay.tv_pay.performClick()
        waitUntil { pay.isFinishing }
        assertEquals(false, shadowOf(pay).resultIntent.getBooleanExtra("isPaySuccess", true))
        // Hands the pay screen's result to the VIP screen as the framework would; after settling,
        // no success toast may appear.
        shadowOf(vip).receiveResult(request, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)
        ShopTestSupport.settle()
        assertNotEquals("开通成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun addressesFromSettingsSetDefaultAndDelete() {
        login("13500000002")
        // Both addresses are created through the server, and the first one created is expected to
        // be the default.
        for (n in listOf("张三", "李四")) call("a/api/h5/address/edit", ",\"name\":\"$n\",\"mobile\":\"13500000002\",\"address\":\"$n 路1号\"")
        val s = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        s.rl_address.performClick()
        val a = follow(s)
        val list = a.rv_address.adapter as AddressAdapter
        waitUntil { list.data.size == 2 }
        assertEquals("1", list.data[0].isDefault)
        // Making row 1 the default clears row 0's flag. Deleting row 1 needs the confirm dialog,
        // and the address that remains ends up as the default.
        row(a.rv_address, 1, R.id.tv_set_default).performClick()
        waitUntil { list.data[1].isDefault == "1" && list.data[0].isDefault == "0" }
        row(a.rv_address, 1, R.id.tv_delete).performClick()
        dialogView(R.id.tv_dialog_confirm).performClick()
        waitUntil { list.data.size == 1 }
        assertEquals("张三", list.data[0].name)
        assertEquals("1", list.data[0].isDefault)
    }

    @Test
    fun freeGiftCardOrderShowsInNewsGiftCardsAndInvites() {
        login("13500000003")
        val code = UserInfoManager.getUserCode()
        val friend = "13500000004"
        call("a/api/app/sms/code", ",\"mobile\":\"$friend\"")
        // The friend logs in with the code the server sent and with the user's invite code, which
        // links the friend to the user for the invite record.
        val login = call("a/api/app/user/login", ",\"mobile\":\"$friend\",\"captcha\":\"${server.smsCode(friend)}\",\"inviteCode\":\"$code\"")
        // The friend's userId comes from the login reply, so one free card is bought for the
        // friend and then one for the user.
        payFreeCard(Regex("userId\":\"([^\"]+)").find(login)!!.groupValues[1])
        payFreeCard()

        val main = main()
        main.ll_news.performClick()
        val news = follow(main)
        // The titles must appear in exactly this order.
        waitUntil { (news.rv_news.adapter as NewsAdapter).data.map { it.title } == listOf("订单已支付", "订单已提交", "欢迎加入") }

        val gift = Robolectric.buildActivity(MyGiftCardActivity::class.java).setup().get()
        waitUntil { (gift.rv_my_gift_card.adapter as MyGiftAdapter).data.size == 1 }
        row(gift.rv_my_gift_card, 0, R.id.tv_check_detail).performClick()
        waitUntil { texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("体验礼品卡 0元") }

        // Base64 of a string, used for the fields of the scanned code below.
        val qr = { s: String -> Base64.getEncoder().encodeToString(s.toByteArray()) }
        (main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment)
            .scanDataHandle("{\"data\":{\"type\":\"3\",\"code19\":\"${qr(code)}\",\"code91\":\"${qr("shop-hrb-02")}\"}}")
        // The scan shows a dialog whose hint image opens the invite screen, which is reached with
        // next(main).
        dialogView(R.id.iv_hint_image).performClick()
        val invite = next(main)
        waitUntil { (invite.rv_record.adapter as InviteRecordAdapter).data.size == 1 }
        assertEquals("我的邀请码：$code", invite.tv_invite_code.text.toString())
        // The friend's number appears masked, keeping its first three and last four digits.
        assertEquals("135****0004", (invite.rv_record.adapter as InviteRecordAdapter).data[0].mobile)
    }
}
