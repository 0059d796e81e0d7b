package com.company.xiaojiuwo

import com.company.xiaojiuwo.ui.main.MainActivity
import kotlinx.android.synthetic.main.fragment_home.*
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Before
    fun setUp() = ShopTestSupport.startServer()

    @Test
    fun homeShowsTheNearestShop() {
        ShopTestSupport.setLocation(45.7182, 126.6325, "哈尔滨市")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShopTestSupport.waitUntil { activity.tv_location?.text?.isNotEmpty() == true && activity.tv_location.text != "示例店" }
        assertEquals("南岗学府店", activity.tv_location.text.toString())
    }

    @Test
    fun loginThroughTheLoginScreen() {
        ShopTestSupport.login("13900000001")
    }
}
