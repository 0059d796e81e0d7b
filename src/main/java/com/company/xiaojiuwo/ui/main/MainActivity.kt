/*
 * Host activity for the five bottom tabs. It keeps one fragment per tab and switches between them
 * with show and hide, taking the tab from the launching intent and from each new intent. On start
 * it registers with EventBus, asks for location permission if missing, and posts the best known
 * location to LiveDataManager, posting again once permission is granted. It also passes scan
 * results to the home fragment and binds or unbinds the push device on sticky push events.
 */
package com.company.xiaojiuwo.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.AlicloudPushManager
import com.company.xiaojiuwo.manager.LiveDataManager
import com.company.xiaojiuwo.manager.PermisionManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.category.view.CategoryFragment
import com.company.xiaojiuwo.ui.common.entity.LocalEvent
import com.company.xiaojiuwo.ui.common.entity.LocationBean
import com.company.xiaojiuwo.ui.common.manager.CommonRequestManager
import com.company.xiaojiuwo.ui.home.view.fragment.HomeFragment
import com.company.xiaojiuwo.ui.mine.view.fragment.MineFragment
import com.company.xiaojiuwo.ui.order.view.fragment.OrderCenterFragment
import com.company.xiaojiuwo.ui.shoppingcar.view.fragment.ShoppingCarFragment
import com.huawei.hms.ml.scan.HmsScan
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页：首页、分类、购物车、订单、我的 五个tab
 */
class MainActivity : BaseActivity() {

    /**
     * These values are positions in both fragments and tabs, so the order of those lists must
     * match these constants.
     */
    companion object {
        const val TAB_HOME = 0
        const val TAB_CATEGORY = 1
        const val TAB_SHOPPING_CAR = 2
        const val TAB_ORDER = 3
        const val TAB_MINE = 4
    }

    /**
     * Held separately and reused inside fragments, so onActivityResult calls scanDataHandle on the
     * same instance that is shown.
     */
    private val homeFragment by lazy { HomeFragment() }

    /**
     * Held separately so selectTab(intent) can set its inner tab for the order screen.
     */
    private val orderCenterFragment by lazy { OrderCenterFragment() }

    /**
     * First used by selectTab during init, so all five fragment objects exist from then on, though
     * each is added only when first selected.
     */
    private val fragments by lazy {
        listOf(homeFragment, CategoryFragment(), ShoppingCarFragment(), orderCenterFragment, MineFragment())
    }

    /**
     * Same order as fragments: index i of one matches index i of the other.
     */
    private val tabs by lazy { listOf(tv_tab_home, tv_tab_category, tv_tab_shopping_car, tv_tab_order, tv_tab_mine) }

    override fun setContentView(): Int {
        return R.layout.activity_main
    }

    override fun init() {
        // Because the subscriber is sticky, a push event posted before this call is delivered as
        // soon as it registers.
        EventBus.getDefault().register(this)
        selectTab(intent)
        if (!PermisionManager.hasLocationPermissions(this)) {
            PermisionManager.requestLocationPermissions(this)
        }
        // Runs even without permission. getLastKnownLocation then throws SecurityException,
        // postLocation catches it, and a bean with an empty city and 0.0 coordinates is still
        // posted.
        postLocation()
    }

    override fun setListener() {
        super.setListener()
        tabs.forEachIndexed { index, tab ->
            tab.setOnClickListener { selectTab(index) }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        selectTab(intent)
    }

    private fun selectTab(intent: Intent) {
        // For the order tab, orderTab (default 0) is passed to the order fragment before the tab
        // switch.
        if (intent.getIntExtra("tab", TAB_HOME) == TAB_ORDER) {
            orderCenterFragment.selectTab(intent.getIntExtra("orderTab", 0))
        }
        selectTab(intent.getIntExtra("tab", TAB_HOME))
    }

    /**
     * 切换tab：首次选中时添加，其余隐藏
     */
    private fun selectTab(index: Int) {
        // All add, show and hide steps go into one transaction, so only the chosen fragment ends
        // up visible.
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            if (i == index) {
                // A fragment is added only on its first selection; later selections show the same
                // instance, which keeps its state.
                if (fragment.isAdded) transaction.show(fragment) else transaction.add(R.id.fl_main_content, fragment)
            } else if (fragment.isAdded) {
                transaction.hide(fragment)
            }
        }
        // Commits at once and tolerates state loss, so switching also works after the state has
        // been saved, for example from onNewIntent. The cost is that this change may not be
        // restored.
        transaction.commitNowAllowingStateLoss()
        tabs.forEachIndexed { i, tab ->
            tab.setTextColor(if (i == index) Color.parseColor("#FF1A1A") else Color.parseColor("#666666"))
        }
    }

    /**
     * 定位：最近一次的GPS/网络位置，城市名由Geocoder取得；没有位置时也发送（首页使用默认门店）
     */
    private fun postLocation() {
        // These defaults remain if anything below fails: no location and an empty city.
        var location: Location? = null
        var city = ""
        try {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // GPS is tried first and network only when GPS has no cached fix; neither asks for a
            // fresh fix.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            if (location != null) {
                // Asks for one address; a null or empty result leaves city as an empty string, and
                // a Geocoder exception is caught below.
                city = Geocoder(this).getFromLocation(location.latitude, location.longitude, 1)
                    ?.firstOrNull()?.locality ?: ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Always posted, even on failure; without a location the bean has an empty city and
        // coordinates 0.0, 0.0.
        LiveDataManager.postLocationInfo(LocationBean(city, location?.latitude ?: 0.0, location?.longitude ?: 0.0))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Posts again only for the location request code and only if permission now holds; a
        // denial keeps the earlier fallback.
        if (requestCode == PermisionManager.REQUEST_CODE_PERMISSION_LOCATION && PermisionManager.hasLocationPermissions(this)) {
            postLocation()
        }
    }

    /**
     * 扫码结果交给首页处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == HomeFragment.REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            // A null data intent or a missing SCAN_RESULT extra gives a null scan.
            val hmsScan = data?.getParcelableExtra<HmsScan>("SCAN_RESULT")
            // The check rules out both a null scan and an empty value, so the !! below cannot
            // fail.
            if (!hmsScan?.originalValue.isNullOrEmpty()) {
                homeFragment.scanDataHandle(hmsScan!!.originalValue)
            }
        }
    }

    /**
     * 登录后绑定推送设备，退出后解绑
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onPushEvent(event: LocalEvent<Any>) {
        // Only push and unpush events are handled; any other status returns early and leaves the
        // sticky event in place.
        when (event.status_type) {
            LocalEvent.push_event -> CommonRequestManager.bindPushDevice(this, AlicloudPushManager.getDeviceId())
            LocalEvent.unpush_event -> CommonRequestManager.unBindPushDevice(this)
            else -> return
        }
        // Removing the sticky event keeps it from being delivered again when a subscriber
        // registers later.
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init, so a destroyed activity no longer receives events.
        EventBus.getDefault().unregister(this)
    }
}
