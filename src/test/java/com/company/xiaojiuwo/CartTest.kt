/*
 * Robolectric tests for the shopping cart, plus CartSteps, the shared steps that CartTest and
 * OrderTest use to build a cart. openCart sets a location, logs in, and waits for the home screen
 * to pick the nearest shop. It then adds products by list position from an activity page and
 * switches to the cart tab, waiting until every product appears as a normal line or inside a gift
 * group. The tests click rows and dialogs and wait for the total price text to reach the
 * worked-out amount. Each test uses its own phone number, so each starts from its own server-side
 * cart.
 */
package com.company.xiaojiuwo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.CartSteps.dialogView
import com.company.xiaojiuwo.CartSteps.gifts
import com.company.xiaojiuwo.CartSteps.openCart
import com.company.xiaojiuwo.CartSteps.row
import com.company.xiaojiuwo.ShopTestSupport.waitUntil
import com.company.xiaojiuwo.manager.LiveDataManager
import com.company.xiaojiuwo.ui.find.view.activity.FindActiveListActivity
import com.company.xiaojiuwo.ui.main.MainActivity
import com.company.xiaojiuwo.ui.shoppingcar.adapter.ShoppingCarAdapter
import com.company.xiaojiuwo.ui.shoppingcar.adapter.ShoppingCarManZengAdapter
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.ShoppingCarAddRemoveDeleteBean
import com.company.xiaojiuwo.ui.shoppingcar.view.fragment.ShoppingCarFragment
import com.company.xiaojiuwo.ui.shoppingcar.viewmodel.ShoppingCarViewModel
import kotlinx.android.synthetic.main.activity_find_active_list.*
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.fragment_shopping_car.view.*
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** 购物车与订单测试共用的操作 */
internal object CartSteps {
    /** 首页定位到门店后，在生活馆活动页把第n个商品加入购物车，再进首页的购物车tab（普通商品和满赠分组都已显示） */
    fun openCart(phone: String, vararg products: Int): Pair<MainActivity, View> {
        // The home screen resolves this location to the shop the cart tests expect.
        ShopTestSupport.setLocation(45.77, 126.62, "哈尔滨市")
        ShopTestSupport.login(phone)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { main.tv_location?.text == "中央大街店" }
        // Removing the queued intent keeps it out of the way, so a later next() or follow() gets
        // the screen the test itself triggers.
        shadowOf(main).nextStartedActivity // 定位权限的请求
        val list = Robolectric.buildActivity(FindActiveListActivity::class.java,
            Intent().putExtra("activityId", "fa5689c1c6d34c5aba7f85544a9a1a09")).setup().get()
        waitUntil { list.rv_product.adapter!!.itemCount > 0 }
        // Resets the cart count to null so that the first add's wait for "1" cannot match an older
        // value.
        LiveDataManager.postShoppingCarCount(null)
        products.forEachIndexed { i, p ->
            // 屏幕外的商品先滚动到它
            if (list.rv_product.findViewHolderForAdapterPosition(p) == null) list.rv_product.scrollToPosition(p)
            // scrollToPosition only asks for a layout, so the row's holder appears later.
            waitUntil { list.rv_product.findViewHolderForAdapterPosition(p) != null }
            row(list.rv_product, p, R.id.iv_add_car).performClick()
            // The i-th add must bring the count to i + 1. For example, products 0 and 2 expect "1"
            // and then "2".
            waitUntil { LiveDataManager.getShoppingCarCount().value == "${i + 1}" }
        }
        main.tv_tab_shopping_car.performClick()
        // The cart fragment's root view is returned, so the view-based synthetic imports resolve
        // against it.
        val cart = main.supportFragmentManager.fragments.first { it is ShoppingCarFragment }.requireView()
        // A product can land in the normal list or in a full-amount gift group, so the wait adds
        // both. For example, products 3 and 4 give 0 normal lines plus one group with 2 lines.
        waitUntil { cart.rv_shopping_car.adapter!!.itemCount + gifts(cart).sumOf { it.fulllist.size } == products.size }
        return main to cart
    }

    /**
     * Each entry of the top adapter's data is one gift group, and its fulllist holds that group's
     * cart lines.
     */
    fun gifts(cart: View) = (cart.rc_shopping_car_top.adapter as ShoppingCarManZengAdapter).data

    /**
     * Throws if the row at that position is not laid out yet, which is why callers wait for the
     * holder first.
     */
    fun row(rv: RecyclerView, position: Int, id: Int): View =
        rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)

    /**
     * Throws when no dialog has been shown or the latest dialog lacks the id.
     */
    fun dialogView(id: Int): View = ShadowDialog.getLatestDialog().findViewById(id)

    /** 等页面启动下一个页面，并像宿主那样打开它 */
    fun next(from: Activity): Activity {
        // peekNextStartedActivity leaves the intent in the queue, so follow can still take it
        // after the wait.
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return ShopTestSupport.follow(from)
    }
}

@RunWith(RobolectricTestRunner::class)
class CartTest {

    @get:Rule
    val shop = ShopRule()

    @Test
    fun addEditIceSelectAndDelete() {
        // 纯生啤酒 ¥36（6瓶装，可冰镇）、卤味鸭脖 ¥25
        val (_, cart) = openCart("13200000001", 0, 2)
        val rv = cart.rv_shopping_car
        fun text(p: Int, id: Int) = (row(rv, p, id) as TextView).text.toString()
        fun total() = cart.tv_total_price.text.toString()
        // The opening total is 36 + 25 = 61.
        assertEquals("¥61.00", total())
        assertEquals("结算(2)", cart.tv_pay.text.toString())
        row(rv, 0, R.id.tv_plus).performClick()
        // A second beer adds 36, giving 61 + 36 = 97.
        waitUntil { total() == "¥97.00" }
        assertEquals("2", text(0, R.id.tv_count))
        // 调整冰冻：数量不变，两件12瓶全部冰镇
        row(rv, 0, R.id.ll_ice_count).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_buy) != null }
        // Choosing all-iced on two 6-bottle packs should ice 2 × 6 = 12 bottles, with no change to
        // quantity or price.
        dialogView(R.id.radio_button_all_ice).performClick()
        dialogView(R.id.tv_buy).performClick()
        waitUntil { text(0, R.id.tv_ice_count) == "冰镇 12" }
        assertEquals("2", text(0, R.id.tv_count))
        assertEquals("¥97.00", total())
        // Tapping the count opens an edit dialog. Setting the duck line to 3 gives 72 + 3 × 25 =
        // 147.
        row(rv, 1, R.id.tv_count).performClick()
        (dialogView(R.id.et_count) as EditText).setText("3")
        dialogView(R.id.tv_dialog_confirm).performClick()
        waitUntil { total() == "¥147.00" }
        // Deselecting the duck line takes it out of the total (147 − 75 = 72), while the pay label
        // is still expected to read 2.
        row(rv, 1, R.id.iv_is_select).performClick()
        waitUntil { total() == "¥72.00" }
        assertEquals("结算(2)", cart.tv_pay.text.toString())
        // Deleting the selected beer line leaves only the deselected duck line, so the total drops
        // to 0.
        row(rv, 0, R.id.iv_delete).performClick()
        dialogView(R.id.tv_dialog_confirm).performClick()
        waitUntil { total() == "¥0.00" }
        assertEquals(1, rv.adapter!!.itemCount)
        assertEquals("卤味鸭脖 200g", text(0, R.id.tv_name))
    }

    @Test
    fun fullAmountGiftLinesAreAGroupWhosePlusAndDeleteChangeTheCart() {
        // 桂花米酒 ¥19.90、精酿白啤 ¥15（新人价¥1）同属满额赠活动
        val (_, cart) = openCart("13200000004", 3, 4)
        waitUntil { cart.rc_shopping_car_top.findViewHolderForAdapterPosition(0) != null }
        val group = row(cart.rc_shopping_car_top, 0, R.id.rc_manzeng) as RecyclerView
        fun total() = cart.tv_total_price.text.toString()
        // Both products sit in the gift group and none in the normal list. The new-customer price
        // makes the total 19.90 + 1 = 20.90.
        assertEquals(0, cart.rv_shopping_car.adapter!!.itemCount)
        assertEquals("¥20.90", total())
        // Plus on the group's first line adds another 19.90, giving 40.80.
        row(group, 0, R.id.tv_plus).performClick()
        waitUntil { total() == "¥40.80" }
        // Deleting the second group line removes the ¥1 item: 40.80 − 1 = 39.80.
        row(group, 1, R.id.iv_delete).performClick()
        dialogView(R.id.tv_dialog_confirm).performClick()
        waitUntil { total() == "¥39.80" }
        // One group is left, with a single line: p014 at quantity 2.
        assertEquals(listOf("p014" to "2"), gifts(cart).single().fulllist.map { it.commodityId to it.commodityNumber })
    }

    @Test
    fun iceKeepsToTheFrozenStock() {
        // 纯生啤酒6瓶装，冰镇库存60瓶：11件66瓶时全部冰镇是60瓶
        val (_, cart) = openCart("13200000005", 0)
        val rv = cart.rv_shopping_car
        // Sets the line to 11 packs through the count dialog, which is 66 bottles.
        row(rv, 0, R.id.tv_count).performClick()
        (dialogView(R.id.et_count) as EditText).setText("11")
        dialogView(R.id.tv_dialog_confirm).performClick()
        waitUntil { (row(rv, 0, R.id.tv_count) as TextView).text == "11" }
        row(rv, 0, R.id.ll_ice_count).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_buy) != null }
        dialogView(R.id.radio_button_all_ice).performClick()
        // All-iced is capped at the 60 bottles of frozen stock, and the dialog shows that cap.
        assertEquals("冰镇~60", (dialogView(R.id.tv_ice_count) as TextView).text.toString())
    }

    @Test
    fun editsOfLinesGoneFromTheCartEndTheirLoading() {
        val (main, cart) = openCart("13200000006", 0, 3)
        waitUntil { cart.rc_shopping_car_top.findViewHolderForAdapterPosition(0) != null }
        val group = row(cart.rc_shopping_car_top, 0, R.id.rc_manzeng) as RecyclerView
        // 另一台设备上删掉了这两行
        val ids = (cart.rv_shopping_car.adapter as ShoppingCarAdapter).data.map { it.shoppingCartId } + gifts(cart).single().fulllist.map { it.shoppingCartId }
        var removed = 0
        // The lines are removed through a separate view model, so the cart on screen still shows
        // them. Each LiveData emission counts one finished removal.
        ids.forEach { ShoppingCarViewModel().removeProduct(ShoppingCarAddRemoveDeleteBean(it, "0", "", "")).observeForever { removed++ } }
        waitUntil { removed == 2 }
        // The loading view is counted as an extra child of the activity's content frame.
        val content: ViewGroup = main.findViewById(android.R.id.content)
        val shown = content.childCount
        // Each edit of a line that is no longer in the cart must add the loading view at once and
        // remove it again once the server rejects the edit.
        listOf(row(cart.rv_shopping_car, 0, R.id.tv_plus), row(cart.rv_shopping_car, 0, R.id.iv_is_select), row(group, 0, R.id.tv_plus)).forEach {
            it.performClick()
            assertEquals(shown + 1, content.childCount)
            waitUntil { content.childCount == shown }
        }
        // The server's rejection text ends up as the latest toast.
        assertEquals("购物车中没有该商品", ShadowToast.getTextOfLatestToast())
    }
}
