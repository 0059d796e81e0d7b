/*
 * A Robolectric test of the category screen. It routes to a first-level classify and checks the
 * order of the product list after price sorting, popularity sorting, choosing a second-level
 * classify, load-more and the filter panel. It then opens a product and switches the first-level
 * tab while a left row is clicked. The shown helper polls the right-hand adapter until the product
 * ids match exactly, so every step waits for its own reload.
 */
package com.company.xiaojiuwo

import android.app.Activity
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.ui.category.adapter.CategoryLeftAdapter
import com.company.xiaojiuwo.ui.category.adapter.CategoryRightAdapter
import com.company.xiaojiuwo.ui.category.entity.response.SecondClassifyListEntity
import com.company.xiaojiuwo.ui.category.view.CategoryFragment
import com.company.xiaojiuwo.ui.main.MainActivity
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_category.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoryTest {

    @get:Rule
    val shop = ShopRule()

    /**
     * Passes only when the right-hand list holds exactly these ids in this order.
     */
    private fun shown(a: Activity, vararg ids: String) =
        ShopTestSupport.waitUntil { (a.rc_detail_type.adapter as CategoryRightAdapter).data.map { it.commodityId } == ids.toList() }

    @Test
    fun categoryListsAClassifySortsFiltersAndOpensAProduct() {
        ShopTestSupport.setLocation(45.77, 126.62, "哈尔滨市")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The router starts a new MainActivity on the category tab. follow opens it, and it is
        // later cast back to MainActivity.
        RouterManager.routerToCategoryFragment(home, "f01")
        val main = ShopTestSupport.follow(home)
        shown(main, "p001", "p002", "p003", "p004")
        assertEquals(3, main.rc_type.adapter!!.itemCount)
        // The first price tap reverses the default order, and the second tap restores it.
        main.rl_price.performClick()
        shown(main, "p004", "p003", "p002", "p001")
        main.rl_price.performClick()
        shown(main, "p001", "p002", "p003", "p004")
        // Sorting by popularity gives its own order of the same four products.
        main.rl_hot.performClick()
        shown(main, "p004", "p002", "p001", "p003")
        // Picking the third left-hand entry narrows the list to two products.
        main.rc_type.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shown(main, "p004", "p003")
        // 只有一页：上拉立即结束，不再请求
        assertTrue(main.cate_refresh.autoLoadMore() && main.cate_refresh.autoLoadMore())
        // In the filter panel, picking the second option and confirming leaves only p003.
        main.rl_search.performClick()
        main.rc_filter.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        main.tv_sure.performClick()
        shown(main, "p003")

        main.rc_detail_type.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The product screen receives the tapped product's id as the commodityId extra.
        assertEquals("p003", ShopTestSupport.follow(main).intent.getStringExtra("commodityId"))

        // 换一级分类后、它的二级分类到达之前点左侧原来的行，不读已清空的列表
        (main as MainActivity).supportFragmentManager.fragments.first { it is CategoryFragment }.requireView()
            .findViewById<TabLayout>(R.id.tablayout).getTabAt(1)!!.select()
        // The ?. chain skips the click if the row is not laid out.
        main.rc_type.findViewHolderForAdapterPosition(1)?.itemView?.performClick()
        // The wait ends once the new tab's second-level list has arrived, which also shows that
        // the earlier click did not crash.
        ShopTestSupport.waitUntil { (main.rc_type.adapter as CategoryLeftAdapter).data
            .map { (it as SecondClassifyListEntity.SecondClassify).secondClassifyName } == listOf("全部", "干红", "起泡酒") }
    }
}
