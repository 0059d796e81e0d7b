/*
 * Opens promotion screens from the home menu and checks what they list: the points mall's goods
 * and first item, and the new-person gift prices on a single page. fromHomeMenu() sets a location,
 * starts the main screen, clicks the i-th menu entry once it is laid out, and returns the screen
 * it started.
 */
package com.company.xiaojiuwo

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.ui.main.MainActivity
import com.company.xiaojiuwo.ui.newpersongift.view.NewPersonGiftActivity
import com.company.xiaojiuwo.ui.pointsmall.view.PointsMallActivity
import kotlinx.android.synthetic.main.activity_new_person_gift.*
import kotlinx.android.synthetic.main.activity_points_mall.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PromotionTest {

    @get:Rule
    val shop = ShopRule()

    // 首页功能菜单第i项打开的页面
    private fun fromHomeMenu(i: Int): Activity {
        ShopTestSupport.setLocation(45.77, 126.62, "哈尔滨市")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Walks from pagemenu's first child RecyclerView to its first page, then to entry i. The
        // nullable cast lets the lambda return null until that page exists, and it is evaluated
        // again on every check.
        val menu = { ((main.findViewById<ViewGroup>(R.id.pagemenu).getChildAt(0) as RecyclerView).getChildAt(0) as RecyclerView?)?.getChildAt(i) }
        ShopTestSupport.waitUntil { menu() != null }
        menu()!!.performClick()
        return ShopTestSupport.follow(main)
    }

    @Test
    fun pointsMallShowsItsGoods() {
        // Menu entry 4 is expected to open the points mall, and entry 2 the new-person gift
        // screen.
        val mall = fromHomeMenu(4) as PointsMallActivity
        ShopTestSupport.waitUntil { mall.rc_score_product.adapter!!.itemCount == 3 }
        assertEquals("精酿白啤兑换券", mall.tv_name_info.text.toString())
        assertEquals("200积分", mall.tv_first_score.text.toString())
    }

    @Test
    fun newPersonGiftShowsNewPersonPricesOnOnePage() {
        val gift = fromHomeMenu(2) as NewPersonGiftActivity
        ShopTestSupport.waitUntil { gift.rc_new_person.adapter!!.itemCount == 3 }
        val item = gift.rc_new_person.findViewHolderForAdapterPosition(1)!!.itemView
        // The second item must show the new-person price with its tag visible.
        assertEquals("¥9.90", item.findViewById<TextView>(R.id.mRealPrice).text.toString())
        assertEquals(View.VISIBLE, item.findViewById<View>(R.id.tv_tag).visibility)
        // 只有一页：上拉立即结束，不再请求
        assertTrue(gift.refresh.autoLoadMore() && gift.refresh.autoLoadMore())
    }
}
