/*
 * Unit-level checks of shared rules: which response codes count as success, cart totals, VIP and
 * new-user prices, the ice flag, promotion parsing, login kept or dropped across app versions, the
 * saved shop, and the time-range comparisons in TimeUtils. Commodities are built from JSON with
 * Gson, so their string fields are set the way the server sends them.
 */
package com.company.xiaojiuwo

import com.company.xiaojiuwo.manager.ShopInfoManager
import com.company.xiaojiuwo.manager.ShoppingCarDataManager as Car
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponseEntity
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponseInterface
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.Commodity
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.CommodityX
import com.company.xiaojiuwo.utils.TimeUtils
import com.google.gson.Gson
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class RulesTest {

    @get:Rule
    val shop = ShopRule()

    private fun item(json: String) = Gson().fromJson(json, CommodityX::class.java)

    @Test
    fun responseShapesSucceedOnlyOnTheirCode() {
        // Both shapes count as successful here, one with code "0000" and one with a zero second
        // argument, yet data() throws when the payload is null.
        for (ok in listOf<BaseResponseInterface<Any>>(BaseResponse("0000", null, null), BaseResponseEntity(1, 0, null, null))) {
            assertTrue(ok.success())
            assertThrows(Exception::class.java) { ok.data() }
        }
        assertFalse(BaseResponse("1001", "请先登录", 1).success())
        assertFalse(BaseResponseEntity(0, 1004, "", 1).success())
    }

    @Test
    fun cartSumsAndLimits() {
        val a = item("""{"price":"10","astrictPriceApp":"6","astrictQty":"2","commodityNumber":"5","commodityTotal":"50","frozenCount":"0",
            "buyAGiveBNum":"3","activityAbComms":[{"commNum":"1","isUseNum":"1"},{"commNum":"2","isUseNum":"0"}]}""")
        val b = item("""{"price":"20","proPrice":"18","commodityNumber":"1","commodityTotal":"20","buyAGiveBNum":"2","activityAbComms":[{"commNum":"1","isUseNum":"1"}]}""")
        val c = item("""{"price":"10","astrictPriceApp":"6","astrictQty":"2","commodityNumber":"1","commodityTotal":"10","frozenCount":"2"}""")
        val all = listOf(a, b, c)
        // 80 equals the sum of the commodityTotal values, 50 + 20 + 10.
        assertEquals(80f, Car.getOrderTotalAmount(all))
        assertEquals(10, Car.getProductCountTotal(all))
        // 12 matches (10 − 6) × 2 for a, where 2 is its astrictQty, plus (10 − 6) × 1 for c, which
        // has a single unit.
        assertEquals(12f, Car.getNewUserDiscountsAmount(all))
        assertEquals("20", Car.getPrice(b))
        // b has a proPrice that applies only after VIP status "1" is saved; a has none and shows
        // its astrictPriceApp.
        UserInfoManager.saveVipStatus("1")
        assertEquals("18", Car.getPrice(b))
        assertEquals("6", Car.getPrice(a))
        // Only c has a non-zero frozenCount, and the ice check becomes true only when c is in the
        // list.
        assertFalse(Car.isHaveIce(listOf(a, b)))
        assertTrue(Car.isHaveIce(all))
        val promo = Car.promotionInfoConvert("""{"promotionTotalPrice":"5.00","promotionDetailMap":{"f1":{"name":"满减","amount":"5.00"}}}""")!!
        assertEquals("满减", Car.mapConvertList(promo.promotionDetailMap).single().name)
        // An empty string gives null, not an empty promotion.
        assertNull(Car.promotionInfoConvert(""))
        // The normal goods come first and the full-present goods after them, so the result equals
        // a, b, c in that order.
        assertEquals(all, Car.getAllPayProductList(Commodity(listOf(a), listOf(Commodity.FullPresent(listOf(b, c))))))
    }

    @Test
    fun userIsSavedClearedAndLoggedOutOncePerVersion() {
        val app = RuntimeEnvironment.getApplication()
        assertFalse(UserInfoManager.isLogin())
        ShopTestSupport.login("13400000001")
        assertEquals("13400000001", UserInfoManager.getPhone())
        assertEquals("用户0001", UserInfoManager.getNickname())
        // With the same app version the login survives; after the package's longVersionCode is
        // raised to 2, the same call logs out and clears the phone.
        UserInfoManager.versionLogout(app, true)
        assertTrue(UserInfoManager.isLogin())
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 2
        UserInfoManager.versionLogout(app, true)
        assertFalse(UserInfoManager.isLogin())
        assertEquals("", UserInfoManager.getPhone())
    }

    @Test
    fun shopIsSavedAndOpenTimesFollowTheClock() {
        val shop = ShopInfoManager.getDefaultShop()
        assertEquals("示例店", ShopInfoManager.getDefaultShopName())
        ShopInfoManager.saveShopInfo(shop.copy(shopId = "s1", startTime = "0:00", endTime = "23:59"))
        assertEquals("s1", ShopInfoManager.getShopId())
        assertEquals(shop.tel, ShopInfoManager.getShopPhone())
        assertTrue(ShopInfoManager.isNowAtOpenTime())
        // A null start time is read back as an empty string.
        ShopInfoManager.saveShopInfo(shop.copy(startTime = null))
        assertEquals("", ShopInfoManager.getShopStartTime())
        // Minutes since midnight; hm() prints them without zero padding, so 545 gives "9:5".
        val now = Calendar.getInstance().run { get(Calendar.HOUR_OF_DAY) * 60 + get(Calendar.MINUTE) }
        fun hm(m: Int) = "${m / 60}:${m % 60}"
        // The range 2..1437 keeps now + 2 and now − 2 within the same day. An opening time two
        // minutes ahead gives −1, and a closing time two minutes ago gives 1.
        if (now in 2..1437) {
            assertEquals(-1, TimeUtils.currentTime(hm(now + 2), "23:59"))
            assertEquals(1, TimeUtils.currentTime("0:00", hm(now - 2)))
        }
        val begin = "2024-05-01 10:00:00"
        val end = "2024-05-01 12:00:00"
        assertEquals(-1, TimeUtils.currentTime(begin, end, "2024-05-01 09:59:59"))
        // The end instant itself counts as inside the range (0), while one second before the start
        // or after the end is outside.
        assertEquals(0, TimeUtils.currentTime(begin, end, end))
        assertEquals(1, TimeUtils.currentTime(begin, end, "2024-05-01 12:00:01"))
    }
}
