/*
 * Runs the home screen of a shop app. A location posted to LiveDataManager leads to a city check
 * and then a shop lookup. The chosen shop comes back through LiveDataManager.shopInfo, whose
 * observer saves it and calls refreshData to reload the sections listed there. Each section method
 * asks a lazily built view model for a LiveData, observes it with this fragment as owner, and
 * writes the result into the synthetic layout views; many blocks are hidden when their data fails
 * or is empty. Shared state includes the recommendation paging counters, the flash sale timer, the
 * theme background URL reused on tab switches, and the last QR content, kept so it can run again
 * after login.
 */
package com.company.xiaojiuwo.ui.home.view.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.company.xiaojiuwo.App
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.config.Constant
import com.company.xiaojiuwo.listener.OnConfirmClickListener
import com.company.xiaojiuwo.manager.CityInfoManager
import com.company.xiaojiuwo.manager.ImageLoadManager
import com.company.xiaojiuwo.manager.LiveDataManager
import com.company.xiaojiuwo.manager.PermisionManager
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.manager.ShopInfoManager
import com.company.xiaojiuwo.manager.StatusBarManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.manager.unicorn.UnicornManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.base.view.BaseFragment
import com.company.xiaojiuwo.ui.common.entity.LocationBean
import com.company.xiaojiuwo.ui.common.entity.QRCodeInfoEntity
import com.company.xiaojiuwo.ui.common.entity.request.GetOnlineActivityBean
import com.company.xiaojiuwo.ui.common.entity.request.GetShopCanUsedActivityBean
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponseEntity
import com.company.xiaojiuwo.ui.common.entity.response.GetOnlineActivityEntity
import com.company.xiaojiuwo.ui.common.entity.response.GetShopCanUsedActivityEntity
import com.company.xiaojiuwo.ui.common.manager.CommonRequestManager
import com.company.xiaojiuwo.ui.common.view.dialog.CommonDialog
import com.company.xiaojiuwo.ui.common.viewmodel.CommonViewModel
import com.company.xiaojiuwo.ui.find.adapter.ActivityProductAdapter
import com.company.xiaojiuwo.ui.find.view.activity.FindActiveListActivity
import com.company.xiaojiuwo.ui.flashsale.adapter.FlashSaleActivityHotAdapter
import com.company.xiaojiuwo.ui.flashsale.entity.request.FlashSaleActivityHotListBean
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityHotListEntity
import com.company.xiaojiuwo.ui.flashsale.viewmodel.FlashSaleViewModel
import com.company.xiaojiuwo.ui.groupbuy.entity.request.GroupBuyBean
import com.company.xiaojiuwo.ui.groupbuy.entity.response.GroupBuyEntity
import com.company.xiaojiuwo.ui.groupbuy.viewmodel.GroupBuyViewModel
import com.company.xiaojiuwo.ui.home.adapter.FirstClassifyAdapter
import com.company.xiaojiuwo.ui.home.adapter.HomeActiveHorAdapter
import com.company.xiaojiuwo.ui.home.adapter.HomeActiveVerAdapter
import com.company.xiaojiuwo.ui.home.adapter.HomeBannerAdapter
import com.company.xiaojiuwo.ui.home.adapter.HomeDynamicAdapter
import com.company.xiaojiuwo.ui.home.adapter.HomeLifeAdapter
import com.company.xiaojiuwo.ui.home.adapter.HomeTopFunctionAdapter
import com.company.xiaojiuwo.ui.home.entity.request.BannerTypeBean
import com.company.xiaojiuwo.ui.home.entity.request.CutPriceListBean
import com.company.xiaojiuwo.ui.home.entity.request.HomeJpBean
import com.company.xiaojiuwo.ui.home.entity.request.HomeLifeBean
import com.company.xiaojiuwo.ui.home.entity.response.Banner
import com.company.xiaojiuwo.ui.home.entity.response.HomeBannerEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeBannerInfoEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeCutBannerEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeFirstClassifyListEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeJpEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeThemeEntity
import com.company.xiaojiuwo.ui.home.view.dialog.HomeBannerDialog
import com.company.xiaojiuwo.ui.home.viewmodel.HomeViewModel
import com.company.xiaojiuwo.ui.invitegetmoney.entity.response.InviteReturnMoneyStateEntity
import com.company.xiaojiuwo.ui.invitegetmoney.entity.response.UserActivityStateEntity
import com.company.xiaojiuwo.ui.invitegetmoney.view.activity.InviteGetMoneyActivity
import com.company.xiaojiuwo.ui.invitegetmoney.view.dialog.ImageHintDialog
import com.company.xiaojiuwo.ui.invitegetmoney.viewmodel.InviteGetMoneyViewModel
import com.company.xiaojiuwo.ui.login.view.LoginActivity
import com.company.xiaojiuwo.ui.newpersongift.entity.request.NewPerSonInfoBean
import com.company.xiaojiuwo.ui.newpersongift.entity.response.NewPersonEntity
import com.company.xiaojiuwo.ui.newpersongift.view.NewPersonGiftActivity
import com.company.xiaojiuwo.ui.newpersongift.viewmodel.NewPersonGifViewModel
import com.company.xiaojiuwo.ui.news.view.NewsActivity
import com.company.xiaojiuwo.ui.product.adapter.ProductAdapter
import com.company.xiaojiuwo.ui.product.entity.response.ProductListEntity
import com.company.xiaojiuwo.ui.promotesales.adapter.PromoteSalesHotAdapter
import com.company.xiaojiuwo.ui.promotesales.entity.request.PromoteSalesListBean
import com.company.xiaojiuwo.ui.promotesales.entity.response.PromoteSalesListEntity
import com.company.xiaojiuwo.ui.promotesales.viewmodel.PromoteSalesViewModel
import com.company.xiaojiuwo.ui.selectshop.entity.request.IsYourCityOpenBean
import com.company.xiaojiuwo.ui.selectshop.entity.request.ShopListBean
import com.company.xiaojiuwo.ui.selectshop.entity.response.IsYourCityOpenEntity
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopEntity
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopListEntity
import com.company.xiaojiuwo.ui.selectshop.view.SelectShopActivity
import com.company.xiaojiuwo.ui.selectshop.viewmodel.SelectShopViewModel
import com.company.xiaojiuwo.ui.topay.entity.request.SendInfoBean
import com.company.xiaojiuwo.ui.topay.entity.response.SendInfoEntity
import com.company.xiaojiuwo.ui.topay.viewmodel.PayViewModel
import com.company.xiaojiuwo.ui.vip.view.VipActivity
import com.company.xiaojiuwo.ui.winehouse.entity.request.PubsRecommendBean
import com.company.xiaojiuwo.ui.winehouse.entity.response.FindPubsNameListEntity
import com.company.xiaojiuwo.ui.winehouse.view.WineHouseFragment
import com.company.xiaojiuwo.ui.winehouse.viewmodel.WineHouseViewModel
import com.company.xiaojiuwo.utils.Base64Utils
import com.company.xiaojiuwo.utils.LogUtils
import com.company.xiaojiuwo.utils.TimeUtils
import com.company.xiaojiuwo.utils.ToastUtils
import com.company.xiaojiuwo.views.FloatDragView
import com.company.xiaojiuwo.views.Utils
import com.company.xiaojiuwo.views.decoration.HorizontalItemDecoration
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.stx.xhb.pagemenulibrary.PageMenuLayout
import com.stx.xhb.pagemenulibrary.holder.AbstractHolder
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener

import kotlinx.android.synthetic.main.fragment_home.*

import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements EasyPermissions.PermissionCallbacks so that the camera and storage request started by
 * checkScanPermission reports back through onPermissionsGranted or onPermissionsDenied.
 */
class HomeFragment : BaseFragment(), EasyPermissions.PermissionCallbacks
{
    companion object
    {
        // Request code passed to ScanUtil.startScan. Its result is read in onActivityResult, where
        // the scanned value is only written to the log.
        const val REQUEST_CODE_SCAN = 0X01

        // Request code for a login started from scanDataHandle. A successful return runs the saved
        // qrContent through scanDataHandle again, so the scanned action carries on once the user
        // is logged in.
        const val REQUEST_CODE_LOGIN_SCAN = 6

        private const val TAG = "HomeFragment"

        // A RESULT_OK return with this code opens InviteGetMoneyActivity.
        private const val REQUEST_CODE_LOGIN_ACTIVITY = 8
    }

    // Each view model here is created on first use and kept for the life of the fragment. The load
    // methods call into them again on every refresh and observe the LiveData they return, with
    // this fragment as owner.
    private val viewModel by lazy { HomeViewModel() }

    private val selectShopViewModel by lazy { SelectShopViewModel() }

    private val wineHouseViewModel by lazy { WineHouseViewModel() }

    private val groupBuyViewModel by lazy { GroupBuyViewModel() }

    private val flashSaleViewModel by lazy { FlashSaleViewModel() }

    private val promoteSalesViewModel by lazy { PromoteSalesViewModel() }

    private val payViewModel by lazy { PayViewModel() }

    private val inviteGetMoneyViewModel by lazy { InviteGetMoneyViewModel() }

    private val newPersonGifViewModel by lazy { NewPersonGifViewModel() }

    private val commonViewModel by lazy { CommonViewModel() }

    // Bound to top_rc. Its click handler reads link from each item and lets coupon card links
    // through only when onlineActivityData allows it.
    private val functionAdapter by lazy { HomeTopFunctionAdapter() }

    private val firstClassifyAdapter by lazy { FirstClassifyAdapter() }

    private val activeVerAdapter by lazy { HomeActiveVerAdapter() }

    private val activeHorAdapter by lazy { HomeActiveHorAdapter() }

    private val lifeAdapter by lazy { HomeLifeAdapter() }

    private val flashSaleActivityHotAdapter by lazy { FlashSaleActivityHotAdapter() }

    private val promoteSalesHotAdapter by lazy { PromoteSalesHotAdapter() }

    private val homeDynamicAdapter by lazy { HomeDynamicAdapter() }

    // jp1Adapter to jp5Adapter each show one homeJp activity list from getJpInfo, with moreItem
    // appended. Row taps go through jpItemClick with the section number 1 to 5, and add-to-cart
    // taps go through addToShoppingCarClick.
    private val jp1Adapter by lazy { ActivityProductAdapter() }

    private val jp2Adapter by lazy { ActivityProductAdapter() }

    private val jp3Adapter by lazy { ActivityProductAdapter() }

    private val jp4Adapter by lazy { ActivityProductAdapter() }

    private val jp5Adapter by lazy { ActivityProductAdapter() }

    // Receives the commodity list of the second activity id checked in getActivityCommodityList.
    private val activityProductAdapter by lazy { ActivityProductAdapter() }

    // Holds the paged recommendation list: findPubsRecommendCommList replaces its data for page 1
    // and appends to it for later pages.
    private val recommendProductAdapter by lazy { ProductAdapter() }

    // Placed into R.id.wine_house_fragment once, in init. Tab selection refreshes this same
    // instance with the pubsId of the chosen tab; no new fragment is created.
    private var wineHouseFragment = WineHouseFragment()

    // pubsId of the last selected tab other than the home tab.
    private var tabSelectId: String = ""

    // Last content passed to scanDataHandle, kept so that a REQUEST_CODE_LOGIN_SCAN result can run
    // the same payload again after login.
    private var qrContent: String = ""

    // Empty trailing "more" entry appended to every jp list
    private var moreItem = HomeJpEntity.Activity.Commodity("", "", arrayListOf(), "", "", "", 0, false, "", "", "", "")

    // Full URL of the theme background set by setHomeTheme. changeStyle reloads it when tab 0 is
    // selected again, after other tabs have swapped the top image for a local drawable.
    private var backgroundImageUrl = ""

    // The running flash sale countdown. A new list replaces it, and it stops when the page is
    // destroyed.
    private var flashSaleCountDownTimer: CountDownTimer? = null

    // Number of the last requested recommendation page, starting at 1. refreshData resets it and
    // onLoadMore advances it.
    private var recommendPage = 1

    // Total pages reported by the last recommendation response. It stays 0 until a response
    // arrives, so a load-more before then ends with no more data.
    private var recommendTotalPage = 0

    // Last successful online activity response. It is null until getOnlineActivity succeeds, and
    // while it is null, coupon card links show a toast and do not open.
    var onlineActivityData: GetOnlineActivityEntity? = null

    // Index of the tab whose name contains "老酒", or -1 when no tab matches. changeStyle uses it to
    // pick the third background image.
    private var homeOldWineTabPosition = -1

    override fun setContentView(): Int
    {
        return R.layout.fragment_home
    }

    // Sets a transparent status bar through StatusBarManager. init gives view_top the status bar
    // height to pair with this transparent bar.
    override fun initStatusBar()
    {
        StatusBarManager.setStatusBar(requireActivity(), R.color.transparent, false, false, true)
    }

    override fun init()
    {
        // Pull to refresh is turned off. The refresh layout serves only load-more paging of the
        // recommendation list.
        refresh.setEnableRefresh(false)
        view_top.layoutParams = view_top.layoutParams.apply { this.height = Utils.getStatusBarHeight(requireActivity()) }
        // Five columns for the top function grid; each activity grid and jp grid below uses two.
        top_rc.layoutManager = GridLayoutManager(context, 5)
        top_rc.adapter = functionAdapter
        rc_active_ver.layoutManager = GridLayoutManager(context, 2)
        rc_active_ver.adapter = activeVerAdapter
        rc_active_hor.layoutManager = GridLayoutManager(context, 2)
        rc_active_hor.adapter = activeHorAdapter
        // The flash sale and promote sales rows use layout managers that refuse to scroll in
        // either direction, so these lists do not scroll on their own under touch. Each row gets
        // 18 as the HorizontalItemDecoration spacing argument.
        rv_flash_sale_activity_hot.layoutManager = object : LinearLayoutManager(activity, HORIZONTAL, false)
        {
            override fun canScrollHorizontally(): Boolean
            {
                return false
            }

            override fun canScrollVertically(): Boolean
            {
                return false
            }
        }
        rv_flash_sale_activity_hot.adapter = flashSaleActivityHotAdapter
        rv_flash_sale_activity_hot.addItemDecoration(HorizontalItemDecoration(18, requireActivity()))
        rv_promote_sales_hot.layoutManager = object : LinearLayoutManager(activity, HORIZONTAL, false)
        {
            override fun canScrollHorizontally(): Boolean
            {
                return false
            }

            override fun canScrollVertically(): Boolean
            {
                return false
            }
        }
        rv_promote_sales_hot.adapter = promoteSalesHotAdapter
        rv_promote_sales_hot.addItemDecoration(HorizontalItemDecoration(18, requireActivity()))
        // Four-column grid for the dynamic entries, with scrolling also turned off in both
        // directions.
        rv_dynamic.layoutManager = object : GridLayoutManager(context, 4)
        {
            override fun canScrollHorizontally(): Boolean
            {
                return false
            }

            override fun canScrollVertically(): Boolean
            {
                return false
            }
        }
        rv_dynamic.adapter = homeDynamicAdapter
        rc_jp1.layoutManager = GridLayoutManager(context, 2)
        rc_jp1.adapter = jp1Adapter
        rc_jp2.layoutManager = GridLayoutManager(context, 2)
        rc_jp2.adapter = jp2Adapter
        rc_jp3.layoutManager = GridLayoutManager(context, 2)
        rc_jp3.adapter = jp3Adapter
        rc_jp4.layoutManager = GridLayoutManager(context, 2)
        rc_jp4.adapter = jp4Adapter
        rc_jp5.layoutManager = GridLayoutManager(context, 2)
        rc_jp5.adapter = jp5Adapter
        rv_recommend.adapter = recommendProductAdapter
        // A two-column staggered grid, so recommendation cards of different heights pack without
        // sharing row heights.
        rv_recommend.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Puts the shared wineHouseFragment into its container once. Later tab changes only toggle
        // visibility and call refresh on it.
        replaceFragment(wineHouseFragment)
        // Adds a draggable floating button over root that opens the customer service page through
        // UnicornManager.
        FloatDragView.addFloatDragView(activity, root, object : View.OnClickListener
        {
            override fun onClick(v: View)
            {
                UnicornManager.openServicePage(activity, "客服", "FloatWindow", "全局客服", null)
            }
        })

        // First step of the load chain. Each location posted to LiveDataManager shows the loading
        // state on root and checks whether the city is served. The chain ends with a shop posted
        // to shopInfo, and the loading state clears when findPubsRecommendCommList calls
        // loadingSuccess(root) on its response.
        LiveDataManager.locationInfo.observe(this, Observer<LocationBean> { bean ->
            loading(root)
            isYourCityOpen(bean.city, bean.latitude, bean.longitude)
        })

        // The shop is saved before refreshData because the requests it starts read
        // ShopInfoManager, for example shopId in getSendInfo and the opening hours in
        // setShopSendTimeHint. Each new shop reloads every section and registers new observers,
        // and asks for that shop's cart count with the main screen as owner.
        LiveDataManager.shopInfo.observe(this, Observer<ShopEntity> { shop ->
            ShopInfoManager.saveShopInfo(shop)
            tv_location.setText(shop.shopName)
            tv_shop_score.setText(shop.storesScore)
            refreshData()
            CommonRequestManager.getShoppingCarTotalCount(activity as BaseActivity)
        })
    }

    // Reloads the home sections for the shop currently held in ShopInfoManager: tabs, the
    // closed-hours hint, banners, theme, classify list, flash sale list, online activity flags,
    // the first recommendation page and the ad dialog. Each call starts its own request, and the
    // responses can come back in any order. Only setShopSendTimeHint depends on order, because it
    // reads the shop saved just before this method runs.
    private fun refreshData()
    {
        getTabInfo()
        setShopSendTimeHint()
        getBannerInfo()
        getHomeTheme()
        getFirstClassifyList()
        getFlashSaleActivityHotList()
        getOnlineActivity()

        // A new shop's recommendations start again from page 1.
        recommendPage = 1
        // The same fixed pubsId is used here and in onLoadMore, so both page through one list.
        findPubsRecommendCommList("00000000", recommendPage)

        getAdDialogBannerInfo()
    }

    override fun setListener()
    {
        super.setListener()

        ll_select_shop.setOnClickListener {
            startActivity(Intent(activity, SelectShopActivity::class.java))
        }

        ll_news.setOnClickListener {

            // Messages need a logged-in user. Otherwise the login screen opens instead of the news
            // screen.
            if (!UserInfoManager.isLogin())
            {
                RouterManager.routerToLoginActivity(requireActivity())
                return@setOnClickListener
            }

            startActivity(Intent(activity, NewsActivity::class.java))
        }

        // Scanning goes through checkScanPermission, which either starts the scan at once or asks
        // for permissions first.
        ll_scan.setOnClickListener {
            checkScanPermission()
        }

        ll_search.setOnClickListener {

            RouterManager.routerToProductSearchActivity(requireActivity())
        }

        ll_introduce.setOnClickListener {

            RouterManager.routerToSendTime(requireActivity())
        }

        // Opens the category screen for the tapped first-level classify, using its
        // firstClassifyId.
        firstClassifyAdapter.setOnItemClickListener { adapter, view, position ->

            RouterManager.routerToCategoryFragment(requireActivity(), firstClassifyAdapter.data[position].firstClassifyId)
        }

        functionAdapter.setOnItemClickListener { adapter, view, position ->
            if (functionAdapter.data[position].link.contains("DiscountsCardActivity"))
            {
                // Links containing DiscountsCardActivity open only when the online activity
                // response has buyCouponInfoState set to true. Before that response arrives, or
                // when the flag is false, a toast is shown instead. Every other link goes straight
                // to routerByConfig.
                if (onlineActivityData != null && onlineActivityData!!.buyCouponInfoState)
                {
                    RouterManager.routerByConfig(requireActivity(), functionAdapter.data[position].link)
                }
                else
                {
                    ToastUtils.showToast("暂无上线活动")
                }
            }
            else
            {
                RouterManager.routerByConfig(requireActivity(), functionAdapter.data[position].link)
            }
        }

        // Each row of activeHorAdapter and activeVerAdapter is a pair built in
        // getDynamicModuleInfo. fl1 opens element 0 and fl2 opens element 1, both through
        // bannerJumpInfo.
        activeHorAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.fl1)
            {
                bannerJumpInfo(activeHorAdapter.data[position][0] as Banner)
            }
            else if (view.id == R.id.fl2)
            {
                bannerJumpInfo(activeHorAdapter.data[position][1] as Banner)
            }
        }

        activeVerAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.fl1)
            {
                bannerJumpInfo(activeVerAdapter.data[position][0] as Banner)
            }
            else if (view.id == R.id.fl2)
            {
                bannerJumpInfo(activeVerAdapter.data[position][1] as Banner)
            }
        }

        // The whole life block opens a single activity list; see lifeContainerClickListener.
        ll_life_container.setOnClickListener(lifeContainerClickListener(this))

        // The "more" link and every row of the flash sale hot list open the same flash sale
        // screen. A row tap carries no item-specific target.
        ll_flash_sale_activity_hot_more.setOnClickListener {
            RouterManager.routerToFlashSaleActivity(requireActivity())
        }

        flashSaleActivityHotAdapter.setOnItemClickListener { adapter, view, position ->
            RouterManager.routerToFlashSaleActivity(requireActivity())
        }

        rl_promote_sales_hot_more.setOnClickListener {
            RouterManager.routerToPromoteSalesListActivity(requireActivity())
        }

        promoteSalesHotAdapter.setOnItemClickListener { adapter, view, position ->
            RouterManager.routerToPromoteSalesListActivity(requireActivity())
        }

        // A child click on a dynamic entry is routed by that entry's androidUrl.
        homeDynamicAdapter.setOnItemChildClickListener { adapter, view, position ->

            RouterManager.routerByConfig(requireActivity(), homeDynamicAdapter.data[position].androidUrl)
        }

        // Each jp header image opens the product list for that section's classify id from
        // getJpFirstClassifyId. The number passed, 1 to 5, must match the jp adapter number.
        iv_jp_1.setOnClickListener {
            RouterManager.routerToProductListActivity(requireActivity(), getJpFirstClassifyId(1))
        }
        // A row tap on a real commodity opens its detail page. The appended moreItem gets only
        // empty strings for its String fields, so its commodityId is empty and jpItemClick sends
        // it to the section's product list instead.
        jp1Adapter.setOnItemClickListener { adapter, view, position ->
            jpItemClick(1, jp1Adapter.data[position].commodityId)
        }
        // Only the iv_add_car child adds to the cart; taps on other children of the row are
        // ignored here.
        jp1Adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_add_car)
            {
                addToShoppingCarClick(jp1Adapter.data[position].commodityId)
            }
        }

        iv_jp_2.setOnClickListener {
            RouterManager.routerToProductListActivity(requireActivity(), getJpFirstClassifyId(2))
        }
        jp2Adapter.setOnItemClickListener { adapter, view, position ->
            jpItemClick(2, jp2Adapter.data[position].commodityId)
        }
        jp2Adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_add_car)
            {
                addToShoppingCarClick(jp2Adapter.data[position].commodityId)
            }
        }

        iv_jp_3.setOnClickListener {
            RouterManager.routerToProductListActivity(requireActivity(), getJpFirstClassifyId(3))
        }
        jp3Adapter.setOnItemClickListener { adapter, view, position ->
            jpItemClick(3, jp3Adapter.data[position].commodityId)
        }
        jp3Adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_add_car)
            {
                addToShoppingCarClick(jp3Adapter.data[position].commodityId)
            }
        }

        iv_jp_4.setOnClickListener {
            RouterManager.routerToProductListActivity(requireActivity(), getJpFirstClassifyId(4))
        }
        jp4Adapter.setOnItemClickListener { adapter, view, position ->
            jpItemClick(4, jp4Adapter.data[position].commodityId)
        }
        jp4Adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_add_car)
            {
                addToShoppingCarClick(jp4Adapter.data[position].commodityId)
            }
        }

        iv_jp_5.setOnClickListener {
            RouterManager.routerToProductListActivity(requireActivity(), getJpFirstClassifyId(5))
        }
        jp5Adapter.setOnItemClickListener { adapter, view, position ->
            jpItemClick(5, jp5Adapter.data[position].commodityId)
        }
        jp5Adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_add_car)
            {
                addToShoppingCarClick(jp5Adapter.data[position].commodityId)
            }
        }

        // A recommendation card with defaultCommodity "1" follows its defaultUrlAndroid through
        // routerByConfig. Any other card opens the product detail page for its commodityId.
        recommendProductAdapter.setOnItemClickListener { adapter, view, position ->


            if (!recommendProductAdapter.data[position].defaultCommodity.isNullOrEmpty() && recommendProductAdapter.data[position].defaultCommodity == "1")
            {
                RouterManager.routerByConfig(requireActivity(), recommendProductAdapter.data[position].defaultUrlAndroid)
            }
            else
            {
                RouterManager.routerToProductDetailActivity(requireActivity(), recommendProductAdapter.data[position]. commodityId)
            }
        }

        refresh.setOnLoadMoreListener(object : OnLoadMoreListener
        {
            override fun onLoadMore(refreshLayout: RefreshLayout)
            {
                // Paging stops once the last requested page reaches the server's totalPage.
                // Example: with totalPage 3 and pages 1 and 2 loaded, the next load-more asks for
                // page 3, and the one after that finishes with no more data.
                if (recommendPage >= recommendTotalPage)
                {
                    refresh.finishLoadMoreWithNoMoreData()
                    return
                }

                recommendPage++

                findPubsRecommendCommList("00000000", recommendPage)
            }
        })

        // Closing the hint hides it until setShopSendTimeHint runs again on the next shop change.
        iv_shop_send_time_hint_close.setOnClickListener {

            rl_shop_send_time_hint.visibility = View.GONE
        }
    }

    // Opens the product detail page when commodityId is set. An empty id, such as the one moreItem
    // carries, opens the product list for the section given by type instead.
    private fun jpItemClick(type: Int, commodityId: String)
    {
        if (!TextUtils.isEmpty(commodityId))
        {
            RouterManager.routerToProductDetailActivity(requireActivity(), commodityId)
        }
        else
        {
            RouterManager.routerToProductListActivity(requireActivity(), getJpFirstClassifyId(type))
        }
    }

    // Maps a jp section to the position of its first classify in the classify list
    private fun getJpFirstClassifyId(type: Int): String
    {
        // The id stays empty when the section number is outside 1 to 5 or the classify list is too
        // short: the IndexOutOfBoundsException from data[n] is caught below, and "" goes on to the
        // product list router. Example: with four classifies loaded, type 2 reads index 4 and
        // returns "". Before the list arrives, every type returns "".
        var classifyId = ""

        try
        {
            when (type)
            {
                1 -> classifyId = firstClassifyAdapter.data[3].firstClassifyId
                2 -> classifyId = firstClassifyAdapter.data[4].firstClassifyId
                3 -> classifyId = firstClassifyAdapter.data[0].firstClassifyId
                4 -> classifyId = firstClassifyAdapter.data[5].firstClassifyId
                5 -> classifyId = firstClassifyAdapter.data[2].firstClassifyId
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }

        return classifyId
    }

    // Adding to the cart needs a logged-in user; otherwise the login screen opens and nothing is
    // added.
    private fun addToShoppingCarClick(commodityId: String)
    {
        if (!UserInfoManager.isLogin())
        {
            RouterManager.routerToLoginActivity(requireActivity())
            return
        }

        CommonRequestManager.addToShoppingCar(requireActivity() as BaseActivity, commodityId)
    }

    override fun onDestroy()
    {
        super.onDestroy()
        flashSaleCountDownTimer?.cancel()
    }

    // Only RESULT_OK results are handled; a cancelled scan, login or settings return does nothing
    // here.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK)
        {
            when (requestCode)
            {
                REQUEST_CODE_SCAN ->
                {
                    if (null != data)
                    {
                        val scanResult = data.getParcelableExtra<Parcelable>("SCAN_RESULT")
                        // The scan result is accepted when it is missing or is an HmsScan; any
                        // other Parcelable is skipped. A non-empty originalValue is only logged,
                        // and this branch leads to no routing.
                        if (scanResult == null || scanResult is HmsScan)
                        {
                            val hmsScan = scanResult as HmsScan?
                            if (!TextUtils.isEmpty(hmsScan?.originalValue))
                            {
                                LogUtils.d(TAG, hmsScan?.originalValue ?: "")
                            }
                        }
                    }
                }
                REQUEST_CODE_LOGIN_ACTIVITY ->
                {
                    startActivity(Intent(context,InviteGetMoneyActivity::class.java))
                }
                // A login that a scanned code needed has finished. The stored qrContent runs
                // through scanDataHandle again and now takes the logged-in branch.
                REQUEST_CODE_LOGIN_SCAN ->
                {
                    scanDataHandle(qrContent)
                }
                // Return from the EasyPermissions app settings screen
                16061 ->
                {
                    // Permissions are checked again, since the user can come back from settings
                    // without granting them. The scan starts only if they are now held.
                    if (PermisionManager.hasScanPermissions(requireActivity()))
                    {
                        startScan()
                    }
                }
            }
        }
    }

    // Picks the target by carouselType: "1" opens the activity list for banner.activity, "2" opens
    // the product detail for banner.comm, and any other value is routed by linkUrlAnd. An
    // exception from a bad banner is printed and the tap is dropped. The main carousel, the paired
    // activity blocks and the ad dialog all route through here.
    private fun bannerJumpInfo(banner: Banner)
    {
        try
        {
            when (banner.carouselType)
            {
                "1" ->
                    startActivity(Intent(activity, FindActiveListActivity::class.java).putExtra("activityId", banner.activity))
                "2" ->
                    RouterManager.routerToProductDetailActivity(requireActivity(), banner.comm)

                else -> RouterManager.routerByConfig(requireActivity(), banner.linkUrlAnd)
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    // Replaces whatever sits in R.id.wine_house_fragment, using the hosting activity's fragment
    // manager. When the fragment is not attached, activity is null and the ?. calls skip every
    // step.
    private fun replaceFragment(fragment: Fragment)
    {
        var transaction = activity?.supportFragmentManager?.beginTransaction()
        transaction?.replace(R.id.wine_house_fragment, fragment)
        transaction?.commit()
        transaction?.show(fragment)
    }

    // Opens the HMS scan screen with activity as the caller and REQUEST_CODE_SCAN as the request
    // code.
    private fun startScan()
    {
        ScanUtil.startScan(
            activity, REQUEST_CODE_SCAN,
            HmsScanAnalyzerOptions.Creator()
                // 0 selects all scan types
                .setHmsScanTypes(0)
                .create()
        )
    }

    // When the scan permissions are missing, PermisionManager asks for them with this fragment as
    // the callback target. The answer arrives through onRequestPermissionsResult.
    private fun checkScanPermission()
    {
        if (PermisionManager.hasScanPermissions(requireActivity()))
        {
            startScan()
        }
        else
        {
            PermisionManager.requestScanPermissions(this)
        }
    }

    // Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
    // onPermissionsDenied on this fragment.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>)
    {

        // A grant can cover only part of the requested set, so all scan permissions are checked
        // again before the scan starts.
        if (PermisionManager.hasScanPermissions(requireActivity()))
        {
            startScan()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>)
    {

        // The denial is recorded through PermisionManager, and a toast says that scanning cannot
        // work without camera and storage access.
        PermisionManager.saveScanPermissionDenied()
        ToastUtils.showToast("相机、存储权限被拒绝，扫码功能无法正常使用")
    }

    // Parses a QR payload as JSON into QRCodeInfoEntity and acts on data.type. Types "1" and "3"
    // store the decoded invite code in App.inviteCode; "2" does not. A logged-out user goes to
    // login: type "1" without a result, types "2" and "3" for REQUEST_CODE_LOGIN_SCAN so the
    // payload runs again afterwards. A logged-in user gets a toast for "1", VipActivity for "2"
    // and an image dialog for "3". Other types do nothing, and any exception, such as text that is
    // not JSON, shows an invalid-code dialog.
    fun scanDataHandle(qrContent: String)
    {
        // Stored before parsing, so that a later login result replays exactly this payload.
        this.qrContent = qrContent

        LogUtils.d(TAG, "qrContent-> $qrContent")

        try
        {
            val qrCodeInfo = Gson().fromJson(qrContent, QRCodeInfoEntity::class.java)

            when (qrCodeInfo.data.type)
            {
                "1" ->
                {
                    // code19 and code91 are Base64-decoded into the invite code and shop id, which
                    // are passed on as intent extras.
                    val inviteCode = Base64Utils.decodeToString(qrCodeInfo.data.code19)
                    val shopId = Base64Utils.decodeToString(qrCodeInfo.data.code91)

                    LogUtils.d(TAG, "inviteCode -> $inviteCode")
                    LogUtils.d(TAG, "shopId -> $shopId")

                    App.inviteCode = inviteCode

                    LogUtils.d(TAG, "App.inviteCode -> ${App.inviteCode}")

                    if (!UserInfoManager.isLogin())
                    {
                        // Not started for a result, so this login does not bring the scanned
                        // action back through onActivityResult.
                        startActivity(Intent(activity, LoginActivity::class.java).putExtra("type", 1).putExtra("inviteCode", inviteCode).putExtra("shopId", shopId))
                        return
                    }

                    ToastUtils.showToast("扫描邀请码成功")
                }

                "2" ->
                {
                    val inviteCode = Base64Utils.decodeToString(qrCodeInfo.data.code19)
                    val shopId = Base64Utils.decodeToString(qrCodeInfo.data.code91)

                    LogUtils.d(TAG, "inviteCode -> $inviteCode")
                    LogUtils.d(TAG, "shopId -> $shopId")

                    if (!UserInfoManager.isLogin())
                    {
                        // Login for REQUEST_CODE_LOGIN_SCAN. Afterwards the stored qrContent runs
                        // again and reaches the VipActivity branch.
                        RouterManager.routerToLoginActivityForResult(this, REQUEST_CODE_LOGIN_SCAN)
                        return
                    }

                    startActivity(Intent(activity, VipActivity::class.java).putExtra("type", 1).putExtra("inviteCode", inviteCode).putExtra("shopId", shopId))
                }

                "3" ->
                {
                    val inviteCode = Base64Utils.decodeToString(qrCodeInfo.data.code19)
                    val shopId = Base64Utils.decodeToString(qrCodeInfo.data.code91)

                    LogUtils.d(TAG, "inviteCode -> $inviteCode")
                    LogUtils.d(TAG, "shopId -> $shopId")

                    App.inviteCode = inviteCode

                    LogUtils.d(TAG, "App.inviteCode -> ${App.inviteCode}")

                    if (!UserInfoManager.isLogin())
                    {
                        // Same login route as type "2", plus a source extra from
                        // Constant.homeInviteGetMoneyCode. When the payload runs again after
                        // login, the dialog below is shown.
                        startActivityForResult(Intent(activity, LoginActivity::class.java).putExtra("type", 1).putExtra("inviteCode", inviteCode).putExtra("shopId", shopId).putExtra("source",Constant.homeInviteGetMoneyCode), REQUEST_CODE_LOGIN_SCAN)
                        return
                    }

                    // Confirming the dialog asks for the user's activity state, which then picks
                    // between the new person gift screen and the invite screen.
                    ImageHintDialog.start(requireActivity(),R.mipmap.image_invite_get_money_dialog,object : OnConfirmClickListener<View>{
                        override fun onConfirmClick(param: View)
                        {
                            getUserActivityState()
                        }
                    })
                }
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()

            // Shown for any failure above, including missing data in a payload that parsed.
            CommonDialog.start(requireActivity(), "当前码无效", "确定")
        }
    }

    // Second step of the load chain. A null or unsuccessful response, an empty cityId or an
    // exception posts the default shop, so a shop is still posted and the page loads for it. A
    // served city saves its id in CityInfoManager and looks up shops near the given coordinates.
    private fun isYourCityOpen(cityName: String, latitude: Double, longitude: Double)
    {
        selectShopViewModel.isYourCityOpen(IsYourCityOpenBean(cityName)).observe(this, Observer<BaseResponse<IsYourCityOpenEntity>> {

            try
            {
                if (it == null || !it.success())
                {
                    LiveDataManager.postShopInfo(ShopInfoManager.getDefaultShop())
                    return@Observer
                }

                if (it.data().cityId.isNotEmpty())
                {
                    CityInfoManager.saveCityId(it.data().cityId)
                    shopListInfo(it.data().cityId, latitude, longitude)
                }
                else
                {
                    LiveDataManager.postShopInfo(ShopInfoManager.getDefaultShop())
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
                LiveDataManager.postShopInfo(ShopInfoManager.getDefaultShop())
            }
        })
    }

    private fun shopListInfo(shopCityId: String, latitude: Double, longitude: Double)
    {
        // The first shop in the returned list becomes current, and an empty list falls back to the
        // default shop. The shopInfo observer fetches the cart count for the posted shop.
        selectShopViewModel.shopList(ShopListBean(shopCityId, longitude, latitude)).observe(this, Observer<BaseResponse<ShopListEntity>> {

            try
            {
                if (it == null || !it.success())
                {
                    LiveDataManager.postShopInfo(ShopInfoManager.getDefaultShop())
                    return@Observer
                }
                else
                {
                    if (it.data().shopList.isNotEmpty())
                    {
                        LiveDataManager.postShopInfo(it.data().shopList[0])
                    }
                    else
                    {
                        LiveDataManager.postShopInfo(ShopInfoManager.getDefaultShop())
                    }
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        })
    }

    // Loads the tab names; a failed response leaves the current tabs unchanged.
    private fun getTabInfo()
    {
        wineHouseViewModel.findPubsNameList().observe(this, Observer<BaseResponse<FindPubsNameListEntity>> {

            try
            {
                if (it == null || !it.success())
                {
                    return@Observer
                }
                else
                {
                    initTab(it.data().pubsNameList)
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        })
    }

    // Rebuilds the tab row from the server list, and changes the list passed in: a home entry is
    // inserted at index 0. Tab positions therefore match list indices, which lets onTabSelected
    // read the pubsId by position.
    private fun initTab(tabDatas: ArrayList<FindPubsNameListEntity.PubsName>)
    {
        tablayout.setSelectedTabIndicator(R.mipmap.icon_home_indicator)

        tabDatas.add(0, FindPubsNameListEntity.PubsName("home", "首页"))

        tablayout.removeAllTabs()

        // Reset before the loop, so a tab row with no "老酒" tab leaves it at -1. When several names
        // match, the last index wins.
        homeOldWineTabPosition = -1
        for (tab in tabDatas.withIndex())
        {
            tablayout.addTab(tablayout.newTab().setText(tab.value.activityName))

            if (tab.value.activityName.contains("老酒"))
            {
                homeOldWineTabPosition = tab.index
            }
        }

        // The listener of an earlier load reads its own list, so it is replaced.
        tablayout.clearOnTabSelectedListeners()
        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener
        {
            override fun onTabReselected(tab: TabLayout.Tab?)
            {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?)
            {

            }

            override fun onTabSelected(tab: TabLayout.Tab?)
            {
                // The selected position is also stored in App.homeTabPosition.
                App.homeTabPosition = tab?.position!!

                changeStyle(tab.position)

                // Position 0 shows the home content. Any other position hides it, shows the wine
                // house container and refreshes the shared wineHouseFragment with that tab's
                // pubsId.
                if (tab.position == 0)
                {
                    rl_home_content.visibility = View.VISIBLE
                    ll_wine_house.visibility = View.GONE
                }
                else
                {
                    tabSelectId = tabDatas[tab.position].pubsId

                    rl_home_content.visibility = View.GONE
                    ll_wine_house.visibility = View.VISIBLE

                    wineHouseFragment.refresh(tabSelectId)
                }
            }
        })

        // Counting the inserted home tab, more than five tabs scroll and five or fewer share the
        // width. Example: four server tabs plus home make five, so the mode is MODE_FIXED.
        if (tabDatas.size > 5)
        {
            tablayout.tabMode = TabLayout.MODE_SCROLLABLE
        }
        else
        {
            tablayout.tabMode = TabLayout.MODE_FIXED
        }
    }

    // Picks the top background. The "老酒" tab gets bg_home_top_3, other non-home tabs get
    // bg_home_top_2, and the home tab reloads the theme URL kept in backgroundImageUrl. While
    // homeOldWineTabPosition is -1, no position matches the first branch.
    private fun changeStyle(position: Int)
    {
        if (position == homeOldWineTabPosition)
        {
            iv_top_bg.setImageResource(R.mipmap.bg_home_top_3)
        }
        else if (position != 0)
        {
            iv_top_bg.setImageResource(R.mipmap.bg_home_top_2)
        }
        else
        {
            // Memory and disk caching are both skipped, so each return to the home tab downloads
            // the theme image again. bg_home_top shows while loading and on error.
            Glide.with(requireActivity()).load(backgroundImageUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.bg_home_top).error(R.mipmap.bg_home_top).into(iv_top_bg)
        }
    }

    // Loads the main carousel; a null or failed response leaves the banner as it was.
    private fun getBannerInfo()
    {
        viewModel.banner().observe(this, Observer<BaseResponse<HomeBannerEntity>> {

            try
            {
                if (null == it || !it.success())
                {
                    return@Observer
                }

                try
                {
                    setBannerInfo(it.data().bannerList)
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        })
    }

    private fun setBannerInfo(bannerList: List<Banner>)
    {
        // A new adapter is built for each response and the banner is restarted with it. The click
        // handler reads the banner at the clicked position from this same adapter.
        val adapter = HomeBannerAdapter(bannerList)

        banner.setAdapter(adapter)
        banner.setIndicator(RectangleIndicator(requireActivity()))
        banner.setIndicatorNormalColor(ContextCompat.getColor(requireActivity(), R.color.color_42000000))
        banner.setIndicatorSelectedColor(ContextCompat.getColor(requireActivity(), R.color.white))
        banner.setIndicatorWidth(Utils.dp2px(requireActivity(), 10f), Utils.dp2px(requireActivity(), 20f))
        banner.setIndicatorRadius(6)
        banner.start()

        adapter.setOnBannerListener(OnBannerListener<Any> { data, position -> bannerJumpInfo(adapter.getData(position) as Banner) })
    }

    // Fills the delivery strip from the shop's merchant rules. text1 and text2 are appended to the
    // server values, and text3 is shown as it is. Example: deliveryTime "30" with text1 "分钟急速达"
    // shows "30分钟急速达", and the search hint is built from deliveryTime too. The user id sent is the
    // stored one when present, otherwise the fixed value in the else branch. The shop id comes
    // from ShopInfoManager, so the shop must be saved first.
    private fun getSendInfo(text1: String, text2: String, text3: String)
    {
        var userId = ""

        if (!TextUtils.isEmpty(UserInfoManager.getUserId()))
        {
            userId = UserInfoManager.getUserId()
        }
        else
        {
            userId = "123"
        }

        val shopId = ShopInfoManager.getShopId()

        payViewModel.getSendInfo(SendInfoBean(userId, shopId, "0")).observe(this, Observer<BaseResponse<SendInfoEntity>> {
            try
            {
                if (it == null || !it.success())
                {
                    return@Observer
                }

                tv_send_time.text = it.data().merchantRules.deliveryTime + text1
                tv_send_money.text = it.data().merchantRules.deliveryMoney + text2
                tv_quality.text = text3
                tv_search_hint.text = it.data().merchantRules.deliveryTime + "分钟为您送上放心酒！"
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        })
    }

    private fun setTopFunctionList(functionList: List<HomeThemeEntity.FunctionEntity.App.Photo.FunctionEntity_2>)
    {
        // Cast so that setPageDatas accepts the typed list; the generic part of the cast is not
        // checked at runtime.
        @Suppress("UNCHECKED_CAST")
        val pageMenu = pagemenu as PageMenuLayout<HomeThemeEntity.FunctionEntity.App.Photo.FunctionEntity_2>

        pageMenu.setPageDatas(functionList, topFunctionViewHolderCreator(this))

        // The indicator count comes from the page count PageMenuLayout works out for the list, and
        // each page change moves the selected indicator.
        indicator_view.setIndicatorCount(pageMenu.pageCount)

        pageMenu.setOnPageListener(object : ViewPager.SimpleOnPageChangeListener()
        {
            override fun onPageSelected(position: Int)
            {
                indicator_view.setCurrentIndicator(position)
            }
        })
    }

    // Loads the middle activity image with no caching. The click handler reads androidUrl from the
    // same entry when it is tapped.
    private fun setActivityInfo(activityInfo: HomeThemeEntity.ZhongtongEntity.App?)
    {
        Glide.with(requireActivity()).load(AppConfig.imageBaseUrl + activityInfo?.photoUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_activity)

        rl_activity.setOnClickListener {

            RouterManager.routerByConfig(requireActivity(), activityInfo!!.androidUrl)
        }
    }

    // Requests cut price entries with the arguments 0 and 10 and hands their photo URLs, prefixed
    // with the image base URL, to setActivityBannerInfo. A failed response leaves the flipper
    // unchanged.
    private fun getCutPriceList()
    {
        viewModel.getCutPriceList(CutPriceListBean(0, 10)).observe(this, Observer<BaseResponseEntity<HomeCutBannerEntity>> {
            try
            {
                if (it == null || !it.success())
                {
                }
                else
                {
                    val imageList = arrayListOf<String>()

                    for (data in it.data().list)
                    {
                        imageList.add(AppConfig.imageBaseUrl + data.commActivityPhoto)
                    }

                    setActivityBannerInfo(imageList)
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        })
    }

    // Same pattern for the group buy entries of the current shop, using each thumbPhoto.
    private fun getGroupBuyList()
    {
        groupBuyViewModel.groupBuy(GroupBuyBean(ShopInfoManager.getShopId(), "1", 0, 10)).observe(this, Observer<BaseResponseEntity<GroupBuyEntity>> {
            try
            {
                if (it == null || !it.success())
                {
                }
                else
                {
                    val imageList = arrayListOf<String>()

                    for (data in it.data().list)
                    {
                        imageList.add(AppConfig.imageBaseUrl + data.thumbPhoto)
                    }

                    setActivityBannerInfo(imageList)
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        })
    }

    // Same pattern for the new person gift commodities, using each commodityThumb. The activity id
    // is the same one getUserActivityState passes to NewPersonGiftActivity.
    private fun getNewUserProductList()
    {
        newPersonGifViewModel.giftInfo(NewPerSonInfoBean(null, null, "d8ca6247e0f34c6e910a9516805e45c6", 1, 20, null)).observe(this, Observer<BaseResponse<NewPersonEntity>> {
            try
            {
                if (it == null || !it.success())
                {
                }
                else
                {
                    val imageList = arrayListOf<String>()

                    for (data in it.data().commodityList)
                    {
                        imageList.add(AppConfig.imageBaseUrl + data.commodityThumb)
                    }

                    setActivityBannerInfo(imageList)
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        })
    }

    // Inflates one item_home_cut_banner view per URL, loads the image with 20 px rounded corners,
    // adds the view to vf_activity and then starts flipping. New views go after any views already
    // in vf_activity.
    private fun setActivityBannerInfo(imageList: List<String>)
    {
        for (imageUrl in imageList)
        {
            var view = LayoutInflater.from(activity).inflate(R.layout.item_home_cut_banner, null)
            var iv = view.findViewById<ImageView>(R.id.iv)

            Glide.with(requireActivity()).load(imageUrl).apply(RequestOptions.bitmapTransform(RoundedCorners(20))).into(iv)

            vf_activity.addView(view)
        }

        vf_activity.startFlipping()
    }

    // Fills the classify adapter. The list order matters, because getJpFirstClassifyId reads fixed
    // positions from it.
    private fun getFirstClassifyList()
    {
        viewModel.firstClassifyList().observe(this, Observer<BaseResponse<HomeFirstClassifyListEntity>> {

            try
            {
                if (it == null || !it.success())
                {
                    return@Observer
                }

                try
                {
                    firstClassifyAdapter.setNewData(it.data().firstClassifyList)
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        })
    }

    // Loads the commodities for one activity id and writes them to one of two targets, chosen by
    // that id; any other id updates no view. loadingSuccess(root) runs after every response,
    // failures included.
    private fun getActivityCommodityList(activityId: String)
    {
        viewModel.commodityList(HomeLifeBean(null, activityId, null)).observe(this, Observer<BaseResponse<HomeJpEntity>> {
            try
            {
                if (it == null || !it.success())
                {
                }
                else
                {
                    // Fills up to three fixed life slots from the first three commodities.
                    // Example: a list of two fills slots 1 and 2 and leaves slot 3 as it was. This
                    // is the same activity id that the life container click opens.
                    if (activityId == "fa5689c1c6d34c5aba7f85544a9a1a09")
                    {
                        val commodityList = it.data().activity.commodityList

                        if (!commodityList.isNullOrEmpty())
                        {
                            tv_life_name1.text = commodityList[0].commodityName
                            tv_life_price1.text = "¥ " + commodityList[0].retailPrice

                            Glide.with(this).load(AppConfig.imageBaseUrl + commodityList[0].commodityUrl).into(iv_product1)

                            if (commodityList.size > 1)
                            {
                                tv_life_name2.text = commodityList[1].commodityName
                                tv_life_price2.text = "¥ " + commodityList[1].retailPrice

                                Glide.with(this).load(AppConfig.imageBaseUrl + commodityList[1].commodityUrl).into(iv_product2)
                            }
                            if (commodityList.size > 2)
                            {
                                tv_life_name3.text = commodityList[2].commodityName
                                tv_life_price3.text = "¥ " + commodityList[2].retailPrice

                                Glide.with(this).load(AppConfig.imageBaseUrl + commodityList[2].commodityUrl).into(iv_product3)
                            }
                        }
                    }
                    else if (activityId == "85316b82ed6844ae93361f3e984f2af7")
                    {
                        activityProductAdapter.setNewData(it.data().activity.commodityList)
                    }
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }

            loadingSuccess(root)
        })
    }

    // Loads banners of type "6" and splits them into two lists of pairs for the paired activity
    // blocks; each pair fills one row, as fl1 and fl2.
    private fun getDynamicModuleInfo()
    {
        viewModel.bannerInfo(BannerTypeBean("6")).observe(this, Observer<BaseResponse<HomeBannerInfoEntity>> {

            try
            {
                if (it == null || !it.success())
                {
                    return@Observer
                }
                else
                {
                    val bannerList = it.data().bannerList
                    val listHor = arrayListOf<List<Any>>()

                    // Banners 4..11 are paired for the horizontal block
                    for (index in 4..11 step 2)
                    {
                        if (index >= bannerList.size)
                        {
                            continue
                        }

                        // Pairs start at indices 4, 6, 8 and 10. A list of 12 banners gives four
                        // rows: (4,5), (6,7), (8,9) and (10,11). Starts at or past the list size
                        // are skipped, and banners 0 to 3 are not used here.
                        listHor.add(arrayListOf<Any>().apply { this.add(bannerList[index]);this.add(bannerList[index + 1]) })
                    }
                    activeHorAdapter.setNewData(listHor)

                    // Here pairs start at 12 and step by 2 up to the list size. Example: 16
                    // banners give the starts 12, 14 and 16; 16 is skipped, which leaves rows
                    // (12,13) and (14,15).
                    val listVer = arrayListOf<List<Any>>()

                    // Banners from 12 on are paired for the vertical block
                    for (index in 12..bannerList.size step 2)
                    {
                        if (index >= bannerList.size)
                        {
                            continue
                        }

                        listVer.add(arrayListOf<Any>().apply { this.add(bannerList[index]);this.add(bannerList[index + 1]) })
                    }
                    activeVerAdapter.setNewData(listVer)
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        })
    }

    // Loads the flash sale hot list and starts a countdown for its phase. The adapter receives the
    // list even when it is empty. An empty list hides only the flash sale block; a non-empty one
    // shows both it and the shared ll_activity_hot container.
    private fun getFlashSaleActivityHotList()
    {
        flashSaleViewModel.flashSaleActivityHotList(FlashSaleActivityHotListBean()).observe(this, Observer<BaseResponseEntity<FlashSaleActivityHotListEntity>> {
            try
            {
                if (it == null || !it.success())
                {
                }
                else
                {
                    flashSaleActivityHotAdapter.setNewData(it.data().list)

                    if (!it.data().list.isNullOrEmpty())
                    {
                        // TimeUtils.currentTime compares nowTime with the begin and end times. A
                        // result of -1 counts down from nowTime to beginTime under "距离开始"; 0
                        // counts down to endTime under "距离结束". For any other value no timer starts
                        // and the label keeps its last text. A remaining time of zero or less also
                        // starts no timer.
                        val timeType = TimeUtils.currentTime(it.data().beginTime, it.data().endTime, it.data().nowTime)

                        if (timeType == -1)
                        {
                            val countDownInterval = TimeUtils.currentTimeResidue(it.data().nowTime, it.data().beginTime)

                            if (countDownInterval > 0)
                            {
                                startCountDown(countDownInterval)
                            }

                            tv_flash_sale_activity_status.text = "距离开始"
                        }
                        else if (timeType == 0)
                        {
                            val countDownInterval = TimeUtils.currentTimeResidue(it.data().nowTime, it.data().endTime)

                            if (countDownInterval > 0)
                            {
                                startCountDown(countDownInterval)
                            }

                            tv_flash_sale_activity_status.text = "距离结束"
                        }

                        ll_flash_sale_activity_hot.visibility = View.VISIBLE
                        ll_activity_hot.visibility = View.VISIBLE
                    }
                    else
                    {
                        ll_flash_sale_activity_hot.visibility = View.GONE
                    }
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        })
    }

    // Runs one countdown of allCountdown milliseconds, ticking once a second. Each tick writes
    // hours, minutes and seconds to three views, formatted by TimeUtils.numberFormat.
    private fun startCountDown(allCountdown: Long)
    {
        // Cancelling the previous timer first leaves a single timer writing to the three time
        // views.
        flashSaleCountDownTimer?.cancel()
        flashSaleCountDownTimer = object : CountDownTimer(allCountdown, 1000)
        {
            override fun onTick(millisUntilFinished: Long)
            {
                // A tick can arrive after the fragment is detached; activity is then null and the
                // views are not touched.
                if (activity == null)
                {
                    return
                }
                try
                {
                    // Hours are not capped at 24. Example: 3725000 ms left is 3725 s, which gives
                    // 1 hour, 62 % 60 = 2 minutes and 5 seconds.
                    val allTime = millisUntilFinished / 1000

                    val hour = allTime / 60 / 60

                    val minute = millisUntilFinished / 1000 / 60 % 60

                    val second = millisUntilFinished / 1000 % 60

                    tv_flash_sale_activity_hot_hour.text = TimeUtils.numberFormat(hour)

                    tv_flash_sale_activity_hot_minute.text = TimeUtils.numberFormat(minute)

                    tv_flash_sale_activity_hot_second.text = TimeUtils.numberFormat(second)
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
            }

            override fun onFinish()
            {
                // When the countdown ends, the list is requested again, and the new response
                // decides the next phase and its countdown.
                getFlashSaleActivityHotList()
            }
        }.start()
    }

    // Runs when getOnlineActivity reports saleInfoState. An empty commodity list returns before
    // any view changes, so the block keeps its earlier visibility. A non-empty list shows the
    // block and the shared ll_activity_hot container.
    private fun getPromoteSalesHotList()
    {
        promoteSalesViewModel.getPromoteSalesList(PromoteSalesListBean(null, 1, 0)).observe(this, Observer<BaseResponse<PromoteSalesListEntity>> {
            try
            {
                if (it == null || !it.success())
                {
                }
                else
                {
                    if (it.data().commList.isNullOrEmpty())
                    {
                        return@Observer
                    }

                    promoteSalesHotAdapter.setNewData(it.data().commList)

                    ll_promote_sales_hot.visibility = View.VISIBLE
                    ll_activity_hot.visibility = View.VISIBLE
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        })
    }

    // Requests five jp sections with the type strings "4", "1", "3", "5" and "2", feeding jp1 to
    // jp5 in that order. Each response sets its header image with 5 dp rounded corners and appends
    // moreItem to its list. Only the jp1 response calls loadingSuccess(root).
    private fun getJpInfo()
    {
        viewModel.homeJp(HomeJpBean(null, "4", 0)).observe(this, Observer<BaseResponse<HomeJpEntity>> {
            try
            {
                if (it == null || !it.success())
                {
                }
                else
                {
                    val imageUrl = AppConfig.imageBaseUrl + it.data().activity.activityPhoto

                    ImageLoadManager.loadRoundImage(requireContext(), imageUrl, iv_jp_1, Utils.dp2px(requireContext(), 5f))

                    // The same moreItem instance is added to each section's list, so it appears as
                    // the last cell in each one.
                    it.data().activity.commodityList.add(moreItem)

                    jp1Adapter.setNewData(it.data().activity.commodityList)

                    loadingSuccess(root)
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        })

        viewModel.homeJp(HomeJpBean(null, "1", 0)).observe(this, Observer<BaseResponse<HomeJpEntity>> {
            try
            {
                if (it == null || !it.success())
                {
                }
                else
                {
                    val imageUrl = AppConfig.imageBaseUrl + it.data().activity.activityPhoto

                    ImageLoadManager.loadRoundImage(requireContext(), imageUrl, iv_jp_2, Utils.dp2px(requireContext(), 5f))

                    it.data().activity.commodityList.add(moreItem)

                    jp2Adapter.setNewData(it.data().activity.commodityList)
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        })

        viewModel.homeJp(HomeJpBean(null, "3", 0)).observe(this, Observer<BaseResponse<HomeJpEntity>> {
            try
            {
                if (it == null || !it.success())
                {
                }
                else
                {
                    val imageUrl = AppConfig.imageBaseUrl + it.data().activity.activityPhoto

                    ImageLoadManager.loadRoundImage(requireContext(), imageUrl, iv_jp_3, Utils.dp2px(requireContext(), 5f))

                    it.data().activity.commodityList.add(moreItem)

                    jp3Adapter.setNewData(it.data().activity.commodityList)
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        })

        viewModel.homeJp(HomeJpBean(null, "5", 0)).observe(this, Observer<BaseResponse<HomeJpEntity>> {
            try
            {
                if (it == null || !it.success())
                {
                }
                else
                {
                    val imageUrl = AppConfig.imageBaseUrl + it.data().activity.activityPhoto

                    ImageLoadManager.loadRoundImage(requireContext(), imageUrl, iv_jp_4, Utils.dp2px(requireContext(), 5f))

                    it.data().activity.commodityList.add(moreItem)

                    jp4Adapter.setNewData(it.data().activity.commodityList)
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        })

        viewModel.homeJp(HomeJpBean(null, "2", 0)).observe(this, Observer<BaseResponse<HomeJpEntity>> {
            try
            {
                if (it == null || !it.success())
                {
                }
                else
                {
                    val imageUrl = AppConfig.imageBaseUrl + it.data().activity.activityPhoto

                    ImageLoadManager.loadRoundImage(requireContext(), imageUrl, iv_jp_5, Utils.dp2px(requireContext(), 5f))

                    it.data().activity.commodityList.add(moreItem)

                    jp5Adapter.setNewData(it.data().activity.commodityList)
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        })
    }

    // Loads banners of type "9", and a non-empty list opens the home banner dialog. refreshData
    // calls this, so the dialog can show again after each shop change.
    private fun getAdDialogBannerInfo()
    {
        viewModel.bannerInfo(BannerTypeBean("9")).observe(this, Observer<BaseResponse<HomeBannerInfoEntity>> {

            try
            {
                if (null == it || !it.success())
                {
                    return@Observer
                }

                try
                {
                    if (it.data().bannerList.isNotEmpty())
                    {
                        showBannerDialog(it.data().bannerList)
                    }
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        })
    }

    // Taps in the dialog go through bannerJumpInfo, the same routing the main carousel uses.
    private fun showBannerDialog(bannerList: ArrayList<Banner>)
    {
        HomeBannerDialog.start(
            requireActivity(),
            bannerList,
            object : OnBannerListener<Banner>
            {
                override fun OnBannerClick(data: Banner, position: Int)
                {
                    bannerJumpInfo(data)
                }
            })
    }

    // Shows the loading state and asks for the user's activity state. The answer opens either the
    // new person gift screen, for the fixed activity id with type "1", or the invite screen.
    private fun getUserActivityState()
    {
        loading()

        inviteGetMoneyViewModel.getUserActivityState().observe(this, Observer<BaseResponse<UserActivityStateEntity>> {

            // Loading ends before any check, so a null or failed response also clears it.
            finishLoading()

            try
            {
                if (it == null || !it.success())
                {
                    return@Observer
                }

                // userType "1" is a new user
                if (it.data().userType=="1")
                {
                    requireActivity().startActivity(Intent(context, NewPersonGiftActivity::class.java).putExtra("activityId","d8ca6247e0f34c6e910a9516805e45c6").putExtra("type","1"))
                }
                else
                {
                    startActivity(Intent(context,InviteGetMoneyActivity::class.java))
                }
            }
            catch (e:Exception)
            {
                e.printStackTrace()
            }
        })
    }

    // Shows or hides rl_activity by activityType. getHomeTheme and setDefaultHomeTheme also set
    // this view, so whichever response arrives last decides its visibility.
    private fun getInviteReturnMoneyState()
    {
        inviteGetMoneyViewModel.getInviteReturnMoneyState().observe(this, Observer<BaseResponse<InviteReturnMoneyStateEntity>> {

            try
            {
                if (it == null || !it.success())
                {
                    return@Observer
                }

                rl_activity.visibility = if (it.data().activityType == "1") View.VISIBLE else View.GONE
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        })
    }

    private fun getOnlineActivity()
    {
        commonViewModel.getOnlineActivity(GetOnlineActivityBean()).observe(this, Observer<BaseResponse<GetOnlineActivityEntity>> {

            try
            {
                if (it == null || !it.success())
                {
                    return@Observer
                }

                // Kept for the top function click handler, which reads buyCouponInfoState from it.
                onlineActivityData = it.data()

                if (it.data().saleInfoState)
                {
                    getPromoteSalesHotList()
                }

                if (it.data().buyCouponInfoState)
                {

                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        })
    }

    // Loads the flash sale list when `2` of the response data is true. When it is false, or when
    // an exception is thrown, the flash sale block is hidden; a null or failed response changes
    // nothing.
    private fun getShopCanUsedActivity()
    {
        commonViewModel.getShopCanUsedActivity(GetShopCanUsedActivityBean()).observe(this, Observer<BaseResponse<GetShopCanUsedActivityEntity>> {

            try
            {
                if (it == null || !it.success())
                {
                    return@Observer
                }

                if (it.data().`2`)
                {
                    getFlashSaleActivityHotList()
                }
                else
                {
                    ll_flash_sale_activity_hot.visibility = View.GONE
                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()

                ll_flash_sale_activity_hot.visibility = View.GONE
            }
        })
    }

    // Requests one recommendation page for pubsId. Page 1 replaces the list and later pages append
    // to it, and each successful response updates the paging limit with totalPage. The refresh and
    // load-more states are closed after any response that does not throw, and loadingSuccess(root)
    // runs after every response.
    private fun findPubsRecommendCommList(pubsId: String, page: Int)
    {
        wineHouseViewModel.findPubsRecommendCommList(PubsRecommendBean(null, pubsId, null, page, 0)).observe(this, Observer<BaseResponse<ProductListEntity>> {

            try
            {
                if (it == null || !it.success())
                {

                }
                else
                {
                    recommendTotalPage = it.data().totalPage

                    if (page == 1)
                    {
                        recommendProductAdapter.setNewData(it.data().commodityList)
                    }
                    else
                    {
                        recommendProductAdapter.addData(it.data().commodityList)
                    }
                }

                refresh.finishRefresh()
                refresh.finishLoadMore()
            }
            catch (e: java.lang.Exception)
            {
                e.printStackTrace()
            }

            loadingSuccess(root)
        })
    }

    // Outside opening hours, the hint shows the shop's start and end times from ShopInfoManager
    // with a note that orders are delivered once the shop opens; inside them the hint is hidden.
    // It reads the shop saved in the shopInfo observer, so it must run after saveShopInfo.
    private fun setShopSendTimeHint()
    {
        if (!ShopInfoManager.isNowAtOpenTime())
        {
            tv_shop_send_time_hint.text = "门店营业时间为" + ShopInfoManager.getShopStartTime() + "-" + ShopInfoManager.getShopEndTime() + "  " + "继续下单将在营业后第一时间为您送达"
            rl_shop_send_time_hint.visibility = View.VISIBLE
        }
        else
        {
            rl_shop_send_time_hint.visibility = View.GONE
        }
    }

    // Applies the server theme in four separate try blocks, so a broken part hides or defaults
    // only its own block. The blocks are the header theme with the delivery texts, the top
    // function pages, the middle activity image and the dynamic entries. A null or failed
    // response, or a throw outside those blocks, applies setDefaultHomeTheme.
    private fun getHomeTheme()
    {
        viewModel.getHomeTheme().observe(this, Observer<BaseResponseEntity<HomeThemeEntity>> {
            try
            {
                if (it == null || !it.success())
                {
                    setDefaultHomeTheme()
                    return@Observer
                }

                try
                {
                    setHomeTheme(it.data().homePagePhoto.app, it.data().middle.app)
                }
                catch (e: Exception)
                {
                    // setHomeTheme calls getSendInfo last. If it throws before then, for example
                    // on a colour string that Color.parseColor rejects, the delivery strip is
                    // filled here with the default texts.
                    getSendInfo("分钟急速达", "元起送", "正品保证")
                    e.printStackTrace()
                }

                try
                {
                    // list1 entries come before list2 entries in the pages, and either list may be
                    // null or empty.
                    val topFunctionList = arrayListOf<HomeThemeEntity.FunctionEntity.App.Photo.FunctionEntity_2>()

                    if (!it.data().function.app.photo.list1.isNullOrEmpty())
                    {
                        topFunctionList.addAll(it.data().function.app.photo.list1)
                    }
                    if (!it.data().function.app.photo.list2.isNullOrEmpty())
                    {
                        topFunctionList.addAll(it.data().function.app.photo.list2)
                    }

                    if (topFunctionList.isNotEmpty())
                    {
                        setTopFunctionList(topFunctionList)
                        ll_home_function.visibility = View.VISIBLE
                    }
                    else
                    {
                        ll_home_function.visibility = View.GONE
                    }
                }
                catch (e: Exception)
                {
                    ll_home_function.visibility = View.GONE
                    e.printStackTrace()
                }

                try
                {
                    // A missing activity entry, or a failure inside setActivityInfo, hides the
                    // activity block.
                    setActivityInfo(it.data().zhongtong.app!!)
                    rl_activity.visibility = View.VISIBLE
                }
                catch (e: Exception)
                {
                    rl_activity.visibility = View.GONE
                    e.printStackTrace()
                }

                try
                {
                    homeDynamicAdapter.setNewData(it.data().activity.app.photo)
                    ll_dynamic.visibility = View.VISIBLE
                }
                catch (e: Exception)
                {
                    ll_dynamic.visibility = View.GONE
                    e.printStackTrace()
                }
            }
            catch (e: Exception)
            {
                setDefaultHomeTheme()
                e.printStackTrace()
            }
        })
    }

    // Applies the header theme. It saves and loads the background, then loads up to eight icons
    // from theme.photo in a fixed order: location, star, right arrow, news, scan, delivery, money
    // and quality. It colours the matching texts and the tabs with theme.colour, and finally fills
    // the delivery strip with theme.word1 to word3.
    private fun setHomeTheme(backgroundImageInfo: HomeThemeEntity.HomePagePhotoEntity.App?, theme: HomeThemeEntity.MiddleEntity.App)
    {
        backgroundImageUrl = AppConfig.imageBaseUrl + backgroundImageInfo?.photoUrl
        Glide.with(requireActivity()).load(AppConfig.imageBaseUrl + backgroundImageInfo?.photoUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.bg_home_top).error(R.mipmap.bg_home_top).into(iv_top_bg)

        var iconLocation = ""
        var iconStar = ""
        var iconRight = ""
        var iconNews = ""
        var iconScan = ""
        var iconTrans = ""
        var iconMoney = ""
        var iconQuality = ""

        // A short photo list leaves the later icons empty. Example: three photos set location,
        // star and right; the other five loads request the bare base URL and rely on their local
        // placeholder and error icons.
        if (!theme.photo.isNullOrEmpty())
        {
            iconLocation = if (theme.photo.size > 0) theme.photo[0].photoUrl else ""
            iconStar = if (theme.photo.size > 1) theme.photo[1].photoUrl else ""
            iconRight = if (theme.photo.size > 2) theme.photo[2].photoUrl else ""
            iconNews = if (theme.photo.size > 3) theme.photo[3].photoUrl else ""
            iconScan = if (theme.photo.size > 4) theme.photo[4].photoUrl else ""
            iconTrans = if (theme.photo.size > 5) theme.photo[5].photoUrl else ""
            iconMoney = if (theme.photo.size > 6) theme.photo[6].photoUrl else ""
            iconQuality = if (theme.photo.size > 7) theme.photo[7].photoUrl else ""
        }
        Glide.with(requireActivity()).load(AppConfig.imageBaseUrl + iconLocation).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.icon_location).error(R.mipmap.icon_location).into(location)
        // Color.parseColor throws on a malformed colour string. That stops the rest of this
        // method, and the caller then falls back to the default delivery texts.
        tv_location.setTextColor(Color.parseColor(theme.colour))

        Glide.with(requireActivity()).load(AppConfig.imageBaseUrl + iconStar).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.icon_star).error(R.mipmap.icon_star).into(iv_star)
        tv_shop_score.setTextColor(Color.parseColor(theme.colour))

        Glide.with(requireActivity()).load(AppConfig.imageBaseUrl + iconRight).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.icon_home_right).error(R.mipmap.icon_home_right).into(iv_right)

        Glide.with(requireActivity()).load(AppConfig.imageBaseUrl + iconNews).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.icon_home_news).error(R.mipmap.icon_home_news).into(iv_news)

        Glide.with(requireActivity()).load(AppConfig.imageBaseUrl + iconScan).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.icon_home_scan).error(R.mipmap.icon_home_scan).into(iv_scan)

        Glide.with(requireActivity()).load(AppConfig.imageBaseUrl + iconTrans).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.icon_trans).error(R.mipmap.icon_trans).into(iv_trans)
        tv_send_time.setTextColor(Color.parseColor(theme.colour))

        Glide.with(requireActivity()).load(AppConfig.imageBaseUrl + iconMoney).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.icon_money).error(R.mipmap.icon_money).into(iv_money)
        tv_send_money.setTextColor(Color.parseColor(theme.colour))

        Glide.with(requireActivity()).load(AppConfig.imageBaseUrl + iconQuality).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.icon_quality).error(R.mipmap.icon_quality).into(iv_quality)
        tv_quality.setTextColor(Color.parseColor(theme.colour))

        tablayout.setTabTextColors(Color.parseColor(theme.colour), Color.parseColor(theme.colour))
        tablayout.setSelectedTabIndicatorColor(Color.parseColor(theme.colour))

        getSendInfo(theme.word1, theme.word2, theme.word3)

    }

    // Fallback used when the theme cannot be applied: it sets the default delivery texts and hides
    // the function, activity and dynamic blocks.
    private fun setDefaultHomeTheme()
    {
        getSendInfo("分钟急速达", "元起送", "正品保证")

        ll_home_function.visibility = View.GONE

        rl_activity.visibility = View.GONE

        ll_dynamic.visibility = View.GONE
    }

    // Opens the activity list for the fixed activity id whose first three commodities fill the
    // life slots in getActivityCommodityList.
    private fun lifeContainerClickListener(fragment: HomeFragment) = View.OnClickListener {
        fragment.startActivity(Intent(fragment.activity, FindActiveListActivity::class.java).putExtra("activityId", "fa5689c1c6d34c5aba7f85544a9a1a09"))
    }

    // Builds the page menu items for setTopFunctionList. Each item view uses
    // item_home_top_functions, loads its photo into R.id.iv through Glide tied to the fragment,
    // and routes its androidUrl on tap. initView does nothing, because bindView looks up the image
    // view each time.
    private fun topFunctionViewHolderCreator(fragment: HomeFragment): PageMenuViewHolderCreator
    {
        return object : PageMenuViewHolderCreator
        {
            override fun createHolder(itemView: View): AbstractHolder<*>
            {
                return object : AbstractHolder<HomeThemeEntity.FunctionEntity.App.Photo.FunctionEntity_2>(itemView)
                {
                    override fun initView(itemView: View)
                    {
                    }

                    override fun bindView(holder: RecyclerView.ViewHolder, data: HomeThemeEntity.FunctionEntity.App.Photo.FunctionEntity_2, pos: Int)
                    {
                        val imageView = holder.itemView.findViewById<ImageView>(R.id.iv)

                        Glide.with(fragment).load(AppConfig.imageBaseUrl + data.photoUrl).into(imageView)

                        holder.itemView.setOnClickListener { RouterManager.routerByConfig(fragment.requireActivity(), data.androidUrl) }
                    }
                }
            }

            override fun getLayoutId(): Int
            {
                return R.layout.item_home_top_functions
            }
        }
    }
}
