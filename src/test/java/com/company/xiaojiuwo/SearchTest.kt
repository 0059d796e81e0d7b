/*
 * Covers product search started from the home search bar: hot tags, running a word into the
 * product list, the saved history and deleting it, refusing an empty word, and searching by a hot
 * tag. Each screen is reached by follow() on the intent its predecessor started, so the history a
 * later search screen shows comes from the earlier search.
 */
package com.company.xiaojiuwo

import android.view.View
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.ui.main.MainActivity
import com.company.xiaojiuwo.ui.product.view.activity.ProductListActivity
import com.company.xiaojiuwo.ui.product.view.activity.ProductSearchActivity
import kotlinx.android.synthetic.main.activity_product_list.*
import kotlinx.android.synthetic.main.activity_search.*
import kotlinx.android.synthetic.main.fragment_home.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @get:Rule
    val shop = ShopRule()

    @Test
    fun homeSearchBarListsTheWordsProductsAndKeepsItsHistory() {
        ShopTestSupport.login("13100000301")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.ll_search.performClick()
        val search = ShopTestSupport.follow(main) as ProductSearchActivity
        ShopTestSupport.waitUntil { search.hot_search.childCount == 4 }
        // A new user has no search history, so that block is hidden.
        assertEquals(View.GONE, search.history_search.visibility)
        search.et.setText("精酿")
        search.search.performClick()
        val list = ShopTestSupport.follow(search) as ProductListActivity
        ShopTestSupport.waitUntil { list.rv_product_list.adapter!!.itemCount == 3 }

        // Reopening search from the list must show the one word searched before.
        RouterManager.routerToProductSearchActivity(list)
        val again = ShopTestSupport.follow(list) as ProductSearchActivity
        ShopTestSupport.waitUntil { again.history_search.childCount == 1 }
        again.delete_history.performClick()
        // Deleting the history goes through a confirm dialog, and a fresh search screen afterwards
        // must still hide the history, so the deletion persists.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_confirm).performClick()
        ShopTestSupport.waitUntil { again.history_search.visibility == View.GONE }
        RouterManager.routerToProductSearchActivity(again)
        val third = ShopTestSupport.follow(again) as ProductSearchActivity
        ShopTestSupport.waitUntil { third.hot_search.childCount == 4 }
        assertEquals(View.GONE, third.history_search.visibility)
    }

    @Test
    fun anEmptyWordIsRefusedAndAHotTagIsSearched() {
        val search = Robolectric.buildActivity(ProductSearchActivity::class.java).setup().get()
        // With the box empty, search only shows a toast and starts no screen.
        search.search.performClick()
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(search).nextStartedActivity)
        ShopTestSupport.waitUntil { search.hot_search.childCount == 4 }
        // Clicking the second hot tag searches its word directly and passes it to the list as
        // "content".
        search.hot_search.getChildAt(1).performClick()
        val list = ShopTestSupport.follow(search)
        assertEquals("啤酒", list.intent.getStringExtra("content"))
        ShopTestSupport.waitUntil { list.rv_product_list.adapter!!.itemCount == 3 }
    }
}
