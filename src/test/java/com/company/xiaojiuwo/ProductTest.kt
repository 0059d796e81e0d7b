/*
 * Checks the product detail screen: its name, price, sizes and coupons, claiming a coupon,
 * following and unfollowing as seen in the collect list, the login gate and stock limit when
 * adding to the cart, and switching to another size. detail() opens a plain Activity only to route
 * from it, then follows the started intent into the detail screen. collects() builds the collect
 * list anew on each call, so it shows what is collected at that moment.
 */
package com.company.xiaojiuwo

import android.app.Activity
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.ui.login.view.LoginActivity
import com.company.xiaojiuwo.ui.mine.adapter.MyCollectAdapter
import com.company.xiaojiuwo.ui.mine.view.activity.MyCollectListActivity
import com.company.xiaojiuwo.ui.product.view.activity.ProductDetailActivity
import kotlinx.android.synthetic.main.activity_product_detail.*
import kotlinx.android.synthetic.main.fragment_product_detail.*
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProductTest {

    @get:Rule
    val shop = ShopRule()

    /**
     * The router needs an Activity to start from; an empty one is enough, and follow() returns the
     * detail screen it launched.
     */
    private fun detail(id: String): ProductDetailActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        RouterManager.routerToProductDetailActivity(from, id)
        return ShopTestSupport.follow(from) as ProductDetailActivity
    }

    private fun collects(): List<String> {
        val list = Robolectric.buildActivity(MyCollectListActivity::class.java).setup().get()
        // The adapter is read only after settle(), and the ids come back in adapter order.
        ShopTestSupport.settle()
        return (list.findViewById<RecyclerView>(R.id.rc_collect).adapter as MyCollectAdapter).data.map { it.commodityId }
    }

    @Test
    fun detailShowsTheProductAndItsCouponsAndCollectChangesTheCollectList() {
        ShopTestSupport.login("13100000401")
        val d = detail("p003")
        // Waits for the name and the coupon count together before any assertion is made.
        ShopTestSupport.waitUntil { d.tv_name.text == "浓香型52度白酒 500ml" && d.rv_coupon.adapter!!.itemCount == 2 }
        assertEquals("9.90", d.tv_price.text.toString())
        assertEquals(1, d.rv_size.adapter!!.itemCount)
        d.rl_get_coupon.performClick()
        val coupons = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)
        ShopTestSupport.waitUntil { coupons.childCount == 2 }
        // Only the first of the two coupons is claimed, and the claim is judged by the toast
        // alone.
        coupons.getChildAt(0).findViewById<android.view.View>(R.id.tv_acquire).performClick()
        ShopTestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "领取成功" }

        // Each click toggles following: after the first click the collect list must hold exactly
        // this product, and after the second it must be empty.
        d.ll_collect.performClick()
        ShopTestSupport.waitUntil { d.tv_collect.text == "已关注" }
        assertEquals(listOf("p003"), collects())
        d.ll_collect.performClick()
        ShopTestSupport.waitUntil { d.tv_collect.text == "关注" }
        assertEquals(listOf<String>(), collects())
    }

    @Test
    fun addToCartFromTheDetailNeedsALoginAndKeepsToTheStock() {
        val d = detail("p001")
        ShopTestSupport.waitUntil { d.tv_product_name.text.isNotEmpty() }
        d.tv_add_shopping_car.performClick()
        // Both clicks made before login must start LoginActivity; each check consumes its intent
        // from the queue.
        assertEquals(LoginActivity::class.java.name, shadowOf(d).nextStartedActivity.component!!.className)
        d.ll_collect.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(d).nextStartedActivity.component!!.className)

        ShopTestSupport.login("13100000402")
        d.tv_add_shopping_car.performClick()
        val buy = ShadowDialog.getLatestDialog()
        // 21 is more than this product's stock, so the buy dialog refuses it with a toast; 2 is
        // accepted, and the cart badge on the same screen shows it.
        buy.findViewById<EditText>(R.id.et_count).setText("21")
        buy.findViewById<android.view.View>(R.id.tv_buy).performClick()
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast())
        buy.findViewById<EditText>(R.id.et_count).setText("2")
        buy.findViewById<android.view.View>(R.id.tv_buy).performClick()
        ShopTestSupport.waitUntil { d.tv_shop_num.text == "2" }
    }

    @Test
    fun anotherSizeOfTheSeriesOpensInTheDetail() {
        val d = detail("p005")
        ShopTestSupport.waitUntil { d.tv_name.text == "干红葡萄酒 750ml" && d.rv_size.adapter!!.itemCount == 2 }
        // Choosing the second size reloads this same detail screen with that product, including
        // its price, rather than opening another screen.
        d.rv_size.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShopTestSupport.waitUntil { d.tv_name.text == "干红葡萄酒 1.5L" && d.tv_product_name.text == "干红葡萄酒 1.5L" }
        assertEquals("199.00", d.tv_price.text.toString())
    }
}
