/*
 * A home screen test. For a given location it checks the nearest shop's name, the section sizes,
 * the banner and the search hint. It then loads one more page of recommendations and opens the
 * first one, and a second test only runs the shared login helper.
 */
package com.company.xiaojiuwo

import com.company.xiaojiuwo.ui.main.MainActivity
import com.company.xiaojiuwo.ui.product.adapter.ProductAdapter
import com.company.xiaojiuwo.ui.product.view.activity.ProductDetailActivity
import kotlinx.android.synthetic.main.activity_product_detail.*
import kotlinx.android.synthetic.main.fragment_home.*
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @get:Rule
    val shop = ShopRule()

    @Test
    fun homeShowsTheNearestShopsSectionsAndOpensAProduct() {
        // These coordinates resolve to a different shop from the one in the cart tests.
        ShopTestSupport.setLocation(45.7182, 126.6325, "哈尔滨市")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShopTestSupport.waitUntil { activity.tv_location?.text?.toString() == "南岗学府店" }
        // A single wait covers every section, since each is filled by its own request.
        ShopTestSupport.waitUntil { activity.rv_recommend.adapter!!.itemCount == 10 && activity.rv_promote_sales_hot.adapter!!.itemCount == 3 &&
            activity.banner.realCount == 3 && activity.tv_search_hint.text == "40分钟为您送上放心酒！" }
        assertEquals(1, activity.pagemenu.pageCount)
        // Loading more appends a page, taking the list from 10 to 18 items.
        activity.refresh.autoLoadMore()
        ShopTestSupport.waitUntil { activity.rv_recommend.adapter!!.itemCount == 18 }

        // The first product is captured before clicking so that the detail screen can be compared
        // with it.
        val product = (activity.rv_recommend.adapter as ProductAdapter).data[0]
        activity.rv_recommend.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = ShopTestSupport.follow(activity) as ProductDetailActivity
        ShopTestSupport.waitUntil { detail.tv_product_name.text == product.commodityName }
        // The price text is the currency sign, a space, and then the price field exactly as
        // stored.
        assertEquals("¥ ${product.price}", detail.tv_product_price.text.toString())
    }

    @Test
    fun loginThroughTheLoginScreen() {
        // Passes as long as the login helper completes.
        ShopTestSupport.login("13900000001")
    }
}
