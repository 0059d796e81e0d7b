/*
 * Shows one product's detail page in one of three modes chosen by the "type" argument: regular
 * (0), flash sale (1) or promotion (2). newInstance packs the arguments into a Bundle, init sets
 * up the lists and banner and reads the arguments back, and onResume calls refreshData, which
 * fires view-model requests whose LiveData observers fill the screen. In flash sale mode the
 * activity detail is fetched first and supplies the commodity id for the other requests. In
 * promotion mode a failed regular detail falls back to a second lookup. setProductDetail renders
 * the commodity fields and hands productInfo, productCommodityInfo and flashSaleActivityInfo to
 * the hosting ProductDetailActivity, while a size tap, a countdown finish or a resume reloads
 * everything through refreshData.
 */
package com.company.xiaojiuwo.ui.product.view.fragment

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.manager.ImageLoadManager
import com.company.xiaojiuwo.manager.LiveDataManager
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.base.view.BaseFragment
import com.company.xiaojiuwo.ui.common.view.dialog.CommonDialog
import com.company.xiaojiuwo.ui.flashsale.entity.request.FlashSaleActivityDetailBean
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityDetailEntity
import com.company.xiaojiuwo.ui.flashsale.viewmodel.FlashSaleViewModel
import com.company.xiaojiuwo.ui.product.adapter.GroupProductAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductActiveAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailBannerAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailCouponAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailEvaluationAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailGiveAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailManzengAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailPicAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailSizeAdapter
import com.company.xiaojiuwo.ui.product.entity.BannerEntity
import com.company.xiaojiuwo.ui.product.entity.request.EvaluateListBean
import com.company.xiaojiuwo.ui.product.entity.request.ProductCollectBean
import com.company.xiaojiuwo.ui.product.entity.request.ProductCouponListBean
import com.company.xiaojiuwo.ui.product.entity.request.ProductDetailBean
import com.company.xiaojiuwo.ui.product.entity.response.ProductCouponListEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductDetailCommodityEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductDetailEntity
import com.company.xiaojiuwo.ui.product.view.activity.ProductDetailActivity
import com.company.xiaojiuwo.ui.product.view.dialog.ProductCouponListDialog
import com.company.xiaojiuwo.ui.product.view.dialog.ProductDetailActiveDialog
import com.company.xiaojiuwo.ui.product.viewmodel.ProductViewModel
import com.company.xiaojiuwo.ui.promotesales.entity.request.NopriceProductDetailBean
import com.company.xiaojiuwo.ui.promotesales.entity.response.PromoteSalesListEntity
import com.company.xiaojiuwo.ui.promotesales.viewmodel.PromoteSalesViewModel
import com.company.xiaojiuwo.ui.vip.view.VipActivity
import com.company.xiaojiuwo.utils.TimeUtils
import com.company.xiaojiuwo.utils.ToastUtils
import com.company.xiaojiuwo.views.Utils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.android.synthetic.main.fragment_product_detail.*

/**
 * 商品详情
 */
class ProductDetailFragment : BaseFragment() {

    // Factory for the fragment. The keys written here are the same strings init reads back, so
    // renaming one side alone leaves that field at its default.
    companion object {
        @JvmStatic
        fun newInstance(
            commodityId: String,
            type: Int,                               //0普通商品 1限时抢购 2促销商品
            activityId: String,                      //活动id type=1时传
            promoteSalesInfo: PromoteSalesListEntity.Comm?             //促销商品信息 type=2时传
        ): ProductDetailFragment {
            val fragment = ProductDetailFragment()
            val bundle = Bundle()
            bundle.putString("commodityId", commodityId)
            bundle.putInt("type", type)
            bundle.putString("activityId", activityId)
            // promoteSalesInfo may be null; init checks the stored value for null before casting
            // it.
            bundle.putSerializable("promoteSalesInfo", promoteSalesInfo)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Each view model is created on first access through lazy and is held by this fragment
    // instance.
    private val viewModel by lazy { ProductViewModel() }
    private val flashSaleViewModel by lazy { FlashSaleViewModel() }            //限时抢购
    private val promoteSalesViewModel by lazy { PromoteSalesViewModel() }      //促销商品

    // Current product id. It starts from the arguments and is replaced by a size tap or by the
    // flash-sale detail response. Request helpers and click handlers read it with !!.
    private var commodityId: String? = null
    // Page mode from the arguments. refreshData and the final when in setProductDetail branch on
    // 0, 1 and 2; for any other value refreshData sends no request.
    private var type: Int = 0
    private var promoteSalesInfo: PromoteSalesListEntity.Comm? = null
    // Set only by getFlashSaleActivityDetail, which stores it before calling getProductDetail. The
    // type 1 branch of setProductDetail dereferences it with !!.
    private var flashSaleActivityInfo: FlashSaleActivityDetailEntity? = null
    private var activityId: String? = null

    // Set only by a successful getProductDetail response. The promotion fallback path leaves it as
    // it was, and the activity dialog click reads it with !!.
    private var productInfo: ProductDetailEntity? = null
    // Commodity currently shown, from either detail request. The collect toggle reads its
    // isCollect and writes it back.
    private var productCommodityInfo: ProductDetailCommodityEntity? = null

    private val sizeAdapter by lazy { ProductDetailSizeAdapter() }
    private val couponAdapter by lazy { ProductDetailCouponAdapter() }              //优惠券
    private val activeAdapter by lazy { ProductActiveAdapter() }              //活动
    private val manzengAdapter by lazy { ProductDetailManzengAdapter() }            //满赠
    private val picAdapter by lazy { ProductDetailPicAdapter() }                    //商品图
    private val evaluationAdapter by lazy { ProductDetailEvaluationAdapter() }      //评价
    private val groupProductAdapter by lazy { GroupProductAdapter() }  //组套商品

    // All coupons from the last successful coupon response. The adapter row shows only the first
    // three, while both coupon dialog entry points receive this whole list.
    private var couponList: MutableList<ProductCouponListEntity> = mutableListOf()

    // Single countdown for the flash sale. startCountDown cancels any previous timer before
    // replacing it, and onDestroy cancels it.
    private var countDownTimer: CountDownTimer? = null                       //倒计时


    override fun setContentView(): Int {
        return R.layout.fragment_product_detail
    }

    // One-time setup of lists, banner and price styling, followed by copying the arguments into
    // fields. refreshData later reads commodityId, type and activityId from these fields.
    override fun init() {
        // Assigning the flags replaces any existing paint flags with strike-through only, which
        // draws the original price crossed out.
        tv_original_price.paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG    //显示横线 中划线
        // Sizes are laid out horizontally with both scroll directions disabled, so the list cannot
        // be swiped.
        rv_size.layoutManager =
            object : LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {           //禁止recyclerView滑动
                    return false
                }

                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        rv_size.adapter = sizeAdapter

        rv_active.layoutManager =
            object : LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
                override fun canScrollHorizontally(): Boolean {           //禁止recyclerView滑动
                    return false
                }

                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        rv_active.adapter = activeAdapter

        // The coupon row keeps normal horizontal scrolling, unlike the size and activity lists.
        rv_coupon.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)    //优惠券
        rv_coupon.adapter = couponAdapter

        rv_evaluation.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rv_evaluation.adapter = evaluationAdapter

        // Product pictures stack vertically with scrolling off. setHasFixedSize tells RecyclerView
        // that changing the picture list does not change the list's own size.
        rv_picture.layoutManager =
            object : LinearLayoutManager(activity) {
                override fun canScrollHorizontally(): Boolean {           //禁止recyclerView滑动
                    return false
                }

                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        rv_picture.setHasFixedSize(true)
        rv_picture.adapter = picAdapter

        // The banner is forced to a square: both width and height are set to Utils.screenWidth.
        var layoutParams = banner.layoutParams
        layoutParams.width = Utils.screenWidth(activity)
        layoutParams.height = Utils.screenWidth(activity)
        banner.layoutParams = layoutParams
        banner.setIndicator(CircleIndicator(activity))
        // With auto loop off, banner pages change only when the user swipes.
        banner.isAutoLoop(false)

        rv_group_product.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        rv_group_product.adapter = groupProductAdapter


        // Four separate lets read the same bundle. Without arguments every field keeps its
        // default, null or 0.
        arguments?.let {
            commodityId = it.getString("commodityId")
        }
        arguments?.let {
            type = it.getInt("type")
        }
        arguments?.let {
            activityId = it.getString("activityId")
        }
        arguments?.let {
            // The value is cast only when present, so a null promotion argument leaves
            // promoteSalesInfo null.
            if (it.getSerializable("promoteSalesInfo") != null) {
                promoteSalesInfo = it.getSerializable("promoteSalesInfo") as PromoteSalesListEntity.Comm
            }
        }
    }

    override fun setListener() {
        super.setListener()
        // Tapping a size switches the whole page to that variant's commodity id. Tapping the size
        // that is already selected returns without reloading.
        sizeAdapter.setOnItemClickListener { _, _, position ->
            if (sizeAdapter.currentPosition == position) {
                return@setOnItemClickListener
            }
            commodityId = sizeAdapter.data[position].commodityId
            // The new id is posted through LiveDataManager before the reload, so observers of that
            // manager receive it too.
            LiveDataManager.postCommodityId(commodityId)

            // Reloads with the new commodityId. The selection is marked right after, and in type 0
            // setProductDetail marks the matching size again when the new detail arrives.
            refreshData()

            sizeAdapter.currentPosition = position
            sizeAdapter.notifyDataSetChanged()
        }
        // Opens the activity dialog with the regular detail's commodityInfo1; productInfo must
        // already hold a loaded response.
        ll_active.setOnClickListener {
            ProductDetailActiveDialog.start(
                requireActivity(),
                productInfo!!.commodityInfo1
            )
        }
        ll_evaluation.setOnClickListener {
            RouterManager.routerToProductEvaluationListActivity(requireActivity(), commodityId!!)
        }
        // Both this row and any coupon item open the same dialog with the full couponList and the
        // current commodityId.
        rl_get_coupon.setOnClickListener {       //查看更多优惠券
            ProductCouponListDialog.start(requireActivity(), couponList, commodityId!!)
        }
        couponAdapter.setOnItemClickListener { _, _, _ ->
            ProductCouponListDialog.start(
                requireActivity(),
                couponList,
                commodityId!!
            )
        }     //查看优惠券详情

        // Collecting needs a login. Without one the user is routed to login and no request is
        // sent.
        ll_collect.setOnClickListener {
            if (!UserInfoManager.isLogin()) {
                RouterManager.routerToLoginActivity(requireActivity())
                return@setOnClickListener
            }
            // Sends the opposite of the current state: isCollect "1" sends "2", anything else
            // sends "1".
            collect(if (productCommodityInfo!!.isCollect == "1") "2" else "1")
        }

        rl_vip_open_hint.setOnClickListener {
            if (!UserInfoManager.isLogin()) {
                RouterManager.routerToLoginActivity(requireActivity())
                return@setOnClickListener
            }
            startActivity(Intent(activity, VipActivity::class.java))
        }

        // A package item opens another detail page for its goodId.
        groupProductAdapter.setOnItemClickListener { _, _, position ->
            val item = groupProductAdapter.data[position]
            RouterManager.routerToProductDetailActivity(requireActivity(), item.goodId)
        }
    }

    // Every resume reloads all data, including collect state and prices that depend on login and
    // VIP status.
    override fun onResume() {
        super.onResume()

        refreshData()
    }

    // Routes by type. Flash sale first needs the activity detail to learn the commodity id. Types
    // 0 and 2 send the detail, evaluation and coupon requests at once with the current
    // commodityId. Each call attaches a new observer to the LiveData the view model returns.
    fun refreshData() {
        when (type) {
            1 -> {                      //限时抢购
                // activityId must be non-null in flash sale mode, as newInstance expects for type
                // 1.
                getFlashSaleActivityDetail(activityId!!)
            }
            2 -> {                      //促销
                getProductDetail(commodityId!!)
                getEvaluateList(commodityId!!)
                couponCommodityList(commodityId!!)
            }
            0 -> {
                getProductDetail(commodityId!!)
                getEvaluateList(commodityId!!)
                couponCommodityList(commodityId!!)
            }
        }
    }

    // Shows loading and requests the detail. On success it stores productInfo and renders
    // commodityInfo1. On failure, promotion mode tries the second lookup; other modes show the
    // not-found dialog, which closes the page.
    private fun getProductDetail(commodityId: String) {    //获取商品详情

        loading()
        viewModel.productDetail(ProductDetailBean(commodityId))
            .observe(this@ProductDetailFragment, Observer { response ->
                try {

                    if (response != null && response.success()) {

                        productInfo = response.data()
                        // Passes the whole response as the second argument because its sizeList,
                        // rebateSwitch and isAddShop drive the type 0 sections.
                        setProductDetail(response.data().commodityInfo1, response.data())
                    } else {
                        if (type == 2) {             //促销商品
                            // Promotion items fall back to the second lookup; loading is still
                            // dismissed by the finishLoading after the try.
                            getNopricePruductDeatil(commodityId)
                        } else {
                            finishLoading()
                            showNoInfoDialog()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs after every path through the try, including caught exceptions, so the
                // not-found branch calls finishLoading twice.
                finishLoading()
            })
    }

    // Promotion fallback. On success it renders the returned commodityInfo with null as the full
    // detail, so sections that need productDetailData are skipped. On failure it shows the
    // not-found dialog.
    private fun getNopricePruductDeatil(commodityId: String) {
        promoteSalesViewModel.getNopricePruductDeatil(NopriceProductDetailBean(commodityId))
            .observe(this@ProductDetailFragment, Observer { response ->
                try {

                    if (response != null && response.success()) {
                        setProductDetail(response.data().commodityInfo, null)
                    } else {
                        finishLoading()
                        showNoInfoDialog()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    // Renders one commodity into every section; productDetailData is null on the promotion
    // fallback. It first hands state to the host activity, then fills banner, texts, prices, VIP
    // hint, activities, gifts and pictures. The per-type when at the end runs last and overrides
    // several visibilities set earlier.
    private fun setProductDetail(data: ProductDetailCommodityEntity, productDetailData: ProductDetailEntity?) {    //设置商品详情
        productCommodityInfo = data
        (activity as ProductDetailActivity).productDetailInfo(
            productInfo,
            productCommodityInfo,
            flashSaleActivityInfo
        )
        // Banner pages are up to three carousel photos in order, then the video if present.
        // Example: photos 1 and 3 plus a video give three pages, and the indicator starts at
        // "1/3".
        var imgList = mutableListOf<BannerEntity>()

        if (!data.carouselPhoto1.isNullOrEmpty()) {
            imgList.add(BannerEntity(data.carouselPhoto1!!))
        }
        if (!data.carouselPhoto2.isNullOrEmpty()) {
            imgList.add(BannerEntity(data.carouselPhoto2!!))
        }
        if (!data.carouselPhoto3.isNullOrEmpty()) {
            imgList.add(BannerEntity(data.carouselPhoto3!!))
        }
        if (!data.videoPath.isNullOrEmpty()) {
            // Only the video path gets the imageBaseUrl prefix; photo entries are passed as
            // received. The video entry also carries carouselPhoto1 as its third argument.
            imgList.add(BannerEntity("${AppConfig.imageBaseUrl}${data.videoPath}", 2, "${data.carouselPhoto1}"))
        }

        val bannerAdapter = ProductDetailBannerAdapter(requireActivity(), imgList)
        banner.adapter = bannerAdapter
        // realCount gives the total for the "current/total" indicator text.
        tv_indicator.text = "1/${banner.adapter.realCount}"
        // A listener is added on each render. On every page change it updates the indicator and
        // releases all videos through GSYVideoManager.
        banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                tv_indicator.text = "${position + 1}/${banner.adapter.realCount}"
                GSYVideoManager.releaseAllVideos()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        tv_name.text = data.commodityName
        if (!data.summary.isNullOrEmpty()) {
            tv_summary.text = data.summary
            tv_summary.visibility = View.VISIBLE
        } else {
            tv_summary.visibility = View.GONE
        }

        // The free-shipping icon shows only for the exact value "1".
        iv_send_free.visibility =
            if (!data.freeShipping.isNullOrEmpty() && (data.freeShipping == "1")) View.VISIBLE else View.GONE

        //收藏状态
        setCollectStatus(data)

        // Initial price text; each of the three label branches below sets tv_price again.
        tv_price.text = "${data.price}"

        tv_vip_price.text = "¥${data.proPrice}"
        tv_original_price.text = "¥${data.originalPrice1}"

        // A missing or unparsable proPrice becomes 0. Every later `vipPrice > 0` check then treats
        // the item as having no VIP price.
        var vipPrice = try {
            if (data.proPrice.isNullOrEmpty()) 0.0f else data.proPrice!!.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
            0.0f
        }

        // Same parse for the original price, falling back to 0.0 on empty or unparsable text.
        val shopPrice = try {
            if (data.originalPrice1.isNullOrEmpty()) 0.0f else data.originalPrice1!!.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
            0.0f
        }

        // Saving shown in the VIP hint. Example: original "99.00" and proPrice "89.50" give 9.5,
        // later formatted as "9.50".
        val vipEconomizePrice = try {
            shopPrice - vipPrice
        } catch (e: Exception) {
            e.printStackTrace()
            0.0f
        }

        // Three pricing cases are checked in order: the new-user label, a logged-in VIP with a VIP
        // price, and everyone else. Prices are compared as strings, so "99" and "99.00" count as
        // different and leave the original price visible.
        if (data.commodityLabel == "新人有礼") {          //新人有礼
            tv_price.text = "${data.astrictPriceApp}"
            tv_label.text = "新人"
            tv_label.setBackgroundResource(R.mipmap.bg_product_detail_label_new_user)
            tv_label.visibility = View.VISIBLE

            ll_vip_price.visibility = View.GONE
            tv_original_price.visibility =
                if (data.originalPrice1 == data.astrictPriceApp) View.GONE else View.VISIBLE
        } else if (vipPrice > 0 && UserInfoManager.isLogin() && UserInfoManager.isVip()) {
            tv_price.text = "${data.proPrice}"
            tv_label.text = "PLUS"
            tv_label.setBackgroundResource(R.mipmap.bg_product_detail_label_vip)
            tv_label.visibility = View.VISIBLE

            ll_vip_price.visibility = View.GONE
            tv_original_price.visibility =
                if (data.originalPrice1 == data.proPrice) View.GONE else View.VISIBLE
        } else {
            tv_price.text = "${data.price}"
            if (data.originalPrice1 == data.price) {
                tv_label.visibility = View.GONE
            } else {
                tv_label.text = "促销"
                tv_label.setBackgroundResource(R.mipmap.bg_product_detail_label_promotion)
                tv_label.visibility = View.VISIBLE
            }

            if (vipPrice > 0) {
                ll_vip_price.visibility = View.VISIBLE
                tv_original_price.visibility = View.GONE
            } else {
                ll_vip_price.visibility = View.GONE
                tv_original_price.visibility =
                    if (data.originalPrice1 == data.price) View.GONE else View.VISIBLE
            }
        }

        // Logged-in VIPs never see the open-VIP hint.
        if (UserInfoManager.isLogin() && UserInfoManager.isVip()) {
            rl_vip_open_hint.visibility = View.GONE
        } else {
            // && binds tighter than ||, so this reads as (new-user label and vipPrice > 0) or
            // (original differs from price and vipPrice > 0). Items already discounted get the
            // generic hint. Only regular-priced items get the exact saving.
            if (data.commodityLabel == "新人有礼" && vipPrice > 0 || data.originalPrice1 != data.price && vipPrice > 0) {
                tv_vip_discounts_hint.text = "开通${getString(R.string.vip_name)}会员后享受更多福利"
                rl_vip_open_hint.visibility = View.VISIBLE
            } else if (vipPrice > 0 && vipEconomizePrice > 0) {

                val vipName = resources.getString(R.string.vip_name)
                // Formatted to two decimals with the default locale.
                val economizeText = String.format("%.2f", vipEconomizePrice)

                tv_vip_discounts_hint.text = "${vipName}PLUS预计享优惠 ${economizeText} 元，开通即享。"
                rl_vip_open_hint.visibility = View.VISIBLE
            } else {
                rl_vip_open_hint.visibility = View.GONE
            }
        }

        tv_good_score.text = "好评：${data.averageScore}分"

        // Descriptions containing "买赠" or "满额赠品" are dropped. The buy-A-give-B and full-amount
        // gift lists are shown separately below. activityList stays null when there are no
        // descriptions.
        var activityList: List<String>? = null

        if (!data.activityDescribes.isNullOrEmpty()) {       //活动
            activityList = data.activityDescribes.filter {
                !it.contains("买赠") && !it.contains("满额赠品")
            }
            if (!activityList.isNullOrEmpty()) {
                activeAdapter.setNewData(activityList)
                rv_active.visibility = View.VISIBLE
            } else {
                rv_active.visibility = View.GONE
            }
        } else {
            rv_active.visibility = View.GONE
        }

        // A new layout manager and adapter are built on each render. Item clicks open the gift
        // product's detail page.
        if (!data.activityAbComms.isNullOrEmpty()) {      //买A送B
            rv_give.layoutManager =
                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            val adapter = ProductDetailGiveAdapter()
            adapter.buyAGiveBNum = data.buyAGiveBNum
            rv_give.adapter = adapter
            adapter.setOnItemClickListener { _, _, position ->
                val item = adapter.data[position]
                RouterManager.routerToProductDetailActivity(requireActivity(), item.commId)
            }
            adapter.setNewData(data.activityAbComms)

            ll_give.visibility = View.VISIBLE
        } else {
            ll_give.visibility = View.GONE
        }

        // Reuses the shared manzengAdapter but installs a new non-scrolling layout manager on each
        // render.
        if (!data.rulesGiftComms.isNullOrEmpty()) {       //满额赠
            rv_manzeng.layoutManager =
                object : LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
                    override fun canScrollHorizontally(): Boolean {           //禁止recyclerView滑动
                        return false
                    }

                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            rv_manzeng.adapter = manzengAdapter
            manzengAdapter.setNewData(data.rulesGiftComms)
            rv_manzeng.visibility = View.VISIBLE
        } else {
            rv_manzeng.visibility = View.GONE
        }

        // ll_active shows when any of the filtered activities, the buy-A-give-B list or the
        // full-amount gift list is non-empty. Example: only rulesGiftComms present still shows it.
        if (activityList.isNullOrEmpty()) {                    //活动为空，是否显示活动框 由买A送B 和 满额赠 确定
            if (data.activityAbComms.isNullOrEmpty()) {
                if (data.rulesGiftComms.isNullOrEmpty()) {
                    ll_active.visibility = View.GONE
                } else {
                    ll_active.visibility = View.VISIBLE
                }
            } else {
                ll_active.visibility = View.VISIBLE
            }
        } else {
            ll_active.visibility = View.VISIBLE
        }

        // Detail pictures are one fixed image first, then detailsPhoto1 to detailsPhoto5 where
        // present, then two fixed images. Every entry is prefixed with imageBaseUrl, so the list
        // never has fewer than three entries.
        var picUrlList = mutableListOf<String>()

        picUrlList.add("${AppConfig.imageBaseUrl}/userfiles/1/images/pictureUrl/2019/08/85302351a9da44ac1659dcb5bdfa423.jpg")

        if (!data.detailsPhoto1.isNullOrEmpty()) {
            picUrlList.add("${AppConfig.imageBaseUrl}${data.detailsPhoto1}")
        }

        if (!data.detailsPhoto2.isNullOrEmpty()) {
            picUrlList.add("${AppConfig.imageBaseUrl}${data.detailsPhoto2}")
        }

        if (!data.detailsPhoto3.isNullOrEmpty()) {
            picUrlList.add("${AppConfig.imageBaseUrl}${data.detailsPhoto3}")
        }

        if (!data.detailsPhoto4.isNullOrEmpty()) {
            picUrlList.add("${AppConfig.imageBaseUrl}${data.detailsPhoto4}")
        }

        if (!data.detailsPhoto5.isNullOrEmpty()) {
            picUrlList.add("${AppConfig.imageBaseUrl}${data.detailsPhoto5}")
        }

        picUrlList.add("${AppConfig.imageBaseUrl}/userfiles/1/images/guding/1.jpg")
        picUrlList.add("${AppConfig.imageBaseUrl}/userfiles/1/images/guding/2.jpg")

        picAdapter.setNewData(picUrlList)

        // Per-type visibility is applied last so it overrides earlier choices. Type 1 hides the
        // VIP hint, coupons, sizes and activities. Type 2 hides the VIP rows and replaces the
        // prices with the promotion entry.
        when (type) {
            0 -> {           //普通商品
                ll_price_top.visibility = View.VISIBLE
                rl_flash_sale_top.visibility = View.GONE
                ll_size.visibility = View.VISIBLE
                ll_activity_rule.visibility = View.GONE

                // Marks the size whose commodityId matches the current one. If none matches,
                // currentPosition keeps its previous value.
                if (null != productDetailData) {           //规格
                    if (!productDetailData.sizeList.isNullOrEmpty()) {
                        sizeAdapter.setNewData(productDetailData.sizeList)
                        for (index in productDetailData.sizeList.indices) { //selectPosition
                            if (productDetailData.sizeList[index].commodityId == commodityId
                            ) {
                                sizeAdapter.currentPosition = index
                            }
                        }
                        sizeAdapter.notifyDataSetChanged()

                        ll_size.visibility = View.VISIBLE
                    } else {
                        ll_size.visibility = View.GONE
                    }
                } else {
                    ll_size.visibility = View.GONE
                }

                if (null != productDetailData) {
                    // Return money is hidden when rebateSwitch is "close", isReturnMoney is "2" or
                    // isAddShop is "4". Otherwise the same returnMoney text fills both the body
                    // row and the top row.
                    if (productDetailData.rebateSwitch == "close" || data.isReturnMoney == "2" || productDetailData.isAddShop == "4") {
                        ll_return_money.visibility = View.GONE
                        ll_return_money_top.visibility = View.GONE
                    } else {
                        tv_return_money.text = data.returnMoney
                        ll_return_money.visibility = View.VISIBLE

                        tv_return_money_top.text = data.returnMoney
                        ll_return_money_top.visibility = View.VISIBLE
                    }
                } else {
                    ll_return_money.visibility = View.GONE
                    ll_return_money_top.visibility = View.GONE
                }

                if (!data.commodityPackage.isNullOrEmpty()) {
                    groupProductAdapter.setNewData(data.commodityPackage)
                    ll_group_product.visibility = View.VISIBLE
                } else {
                    ll_group_product.visibility = View.GONE
                }
            }
            1 -> {            //限时抢购
                rl_flash_sale_top.visibility = View.VISIBLE
                ll_price_top.visibility = View.GONE
                rl_vip_open_hint.visibility = View.GONE
                rl_get_coupon.visibility = View.GONE
                ll_size.visibility = View.GONE
                ll_active.visibility = View.GONE
                ll_middle.visibility = View.GONE

                // flashSaleActivityInfo is already set here because the flash-sale flow stores it
                // before requesting the detail.
                if (!flashSaleActivityInfo!!.remark.isNullOrEmpty()) {
                    tv_activity_rule.text = flashSaleActivityInfo!!.remark
                    ll_activity_rule.visibility = View.VISIBLE
                } else {
                    ll_activity_rule.visibility = View.GONE
                }

                ll_return_money.visibility = View.GONE
                ll_return_money_top.visibility = View.GONE

                ll_group_product.visibility = View.GONE
            }
            2 -> {           //促销商品
                ll_price_top.visibility = View.VISIBLE
                rl_flash_sale_top.visibility = View.GONE
                ll_size.visibility = View.GONE
                ll_active.visibility = View.GONE
                ll_activity_rule.visibility = View.GONE
                ll_vip_price.visibility = View.GONE
                rl_vip_open_hint.visibility = View.GONE

                ll_return_money.visibility = View.GONE
                ll_return_money_top.visibility = View.GONE

                ll_group_product.visibility = View.GONE

                // Prices come from the promotion entry passed to newInstance, not from the detail
                // response, so promoteSalesInfo must be non-null in this mode.
                tv_price.text = "${promoteSalesInfo!!.activityPrice}"
                tv_original_price.text = "¥${promoteSalesInfo!!.commodityJoin.retailPrice}"

                // activityPrice is assigned inside the try before the retail price is parsed. Any
                // parse failure makes shopPrice 0 and hides the original price. Example: "59"
                // against "79" shows ¥79 crossed out, while "79" against "79" hides it.
                var activityPrice = 0.0f

                val shopPrice = try {
                    activityPrice = promoteSalesInfo!!.activityPrice!!.toFloat()
                    promoteSalesInfo!!.commodityJoin.retailPrice!!.toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                    0.0f
                }

                tv_original_price.visibility =
                    if (activityPrice < shopPrice) View.VISIBLE else View.GONE
                tv_label.text = "促销"
                tv_label.setBackgroundResource(R.mipmap.bg_product_detail_label_promotion)
                tv_label.visibility = View.VISIBLE
            }
        }

        // Optional thumbnail badge loaded from imageBaseUrl plus commodityIconThumb; hidden when
        // empty.
        if (!data.commodityIconThumb.isNullOrEmpty()) {
            ImageLoadManager.loadImage(
                requireActivity(),
                "${AppConfig.imageBaseUrl}${data.commodityIconThumb}",
                iv_label
            )
            iv_label.visibility = View.VISIBLE
        } else {
            iv_label.visibility = View.GONE
        }
    }

    // Not-found dialog. Its confirm button finishes the host activity.
    private fun showNoInfoDialog() {
        CommonDialog.start(
            requireActivity(),
            "该门店暂无此商品",
            "确定"
        ) {
            activity?.finish()
        }
    }

    // Requests evaluations with the arguments 1 and 2 passed to EvaluateListBean. The section is
    // hidden on a failed response, an empty list or an exception.
    private fun getEvaluateList(commodityId: String) {        //产品评价列表
        viewModel.evaluateList(EvaluateListBean(commodityId, 1, 2))
            .observe(this@ProductDetailFragment, Observer { response ->
                try {
                    if (response != null && response.success()) {
                        if (!(response.data()).evaluateList.isNullOrEmpty()) {
                            evaluationAdapter.setNewData((response.data()).evaluateList)
                            ll_evaluation.visibility = View.VISIBLE
                        } else {
                            ll_evaluation.visibility = View.GONE
                        }
                    } else {
                        ll_evaluation.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ll_evaluation.visibility = View.GONE
                }
            })
    }

    // On success this keeps the full list for the dialog and shows at most three coupons in the
    // row. A failed response changes neither the row nor couponList.
    private fun couponCommodityList(commodityId: String) {    //商品优惠券列表
        viewModel.couponCommodityList(ProductCouponListBean(commodityId = commodityId))
            .observe(
                this@ProductDetailFragment,
                Observer { entity ->
                    try {
                        if (entity != null && entity.success()) {

                            if (!entity.data().isNullOrEmpty()) {

                                couponList = entity.data().toMutableList()

                                var list = mutableListOf<ProductCouponListEntity>()
                                // Example: with five coupons, indices 0 to 2 go to the row and all
                                // five stay in couponList.
                                entity.data().forEachIndexed { index, couponEntity ->
                                    if (index < 3) {
                                        list.add(couponEntity)
                                    }
                                }
                                couponAdapter.setNewData(list)
                                rl_get_coupon.visibility = View.VISIBLE
                            } else {
                                rl_get_coupon.visibility = View.GONE
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                })
    }

    // Sends the requested state and toasts any server message. The local isCollect changes only on
    // success, but the icon is redrawn either way.
    private fun collect(collectType: String) {    //商品收藏/取消收藏
        viewModel.collect(ProductCollectBean(UserInfoManager.getUserId(), commodityId!!, collectType))
            .observe(this@ProductDetailFragment, Observer { response ->
                try {
                    response?.message()?.let {
                        ToastUtils.showToast(it)
                    }

                    if (response != null && response.success()) {
                        // collectType "1" stores "1"; any other value stores "2", matching the
                        // states setCollectStatus reads.
                        productCommodityInfo!!.isCollect = if (collectType == "1") "1" else "2"
                    }

                    setCollectStatus(productCommodityInfo!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    // Any value other than "1", including null, shows the not-collected icon and text.
    private fun setCollectStatus(data: ProductDetailCommodityEntity) {      //"1" 已收藏 "2" 未收藏
        if (data.isCollect == "1") {
            iv_collect.setImageResource(R.mipmap.icon_collected)
            tv_collect.text = "已关注"
        } else {
            iv_collect.setImageResource(R.mipmap.icon_no_collect)
            tv_collect.text = "关注"
        }
    }

    // Needs a successful response with a non-empty commodityId. It then stores the activity and
    // the id, starts the three product requests and fills the flash sale header. Missing data or
    // an exception shows the not-found dialog, while a failed response only toasts its message.
    private fun getFlashSaleActivityDetail(activityId: String) {    //获取限时抢购活动详情
        flashSaleViewModel.flashSaleActivityDetail(FlashSaleActivityDetailBean(activityId))
            .observe(this@ProductDetailFragment, Observer { response ->
                try {

                    if (response != null && response.success()) {
                        if (response.data() != null) {
                            if (!response.data()!!.commodityId.isNullOrEmpty()) {
                                // Stored before getProductDetail so the type 1 branch of
                                // setProductDetail can read it.
                                flashSaleActivityInfo = response.data()

                                commodityId = response.data()!!.commodityId

                                getProductDetail(commodityId!!)
                                getEvaluateList(commodityId!!)
                                couponCommodityList(commodityId!!)

                                setFlashSaleInfo(response.data()!!)
                            } else {
                                showNoInfoDialog()
                            }
                        } else {
                            showNoInfoDialog()
                        }
                    } else {
                        response?.message()?.let {
                            ToastUtils.showToast(it)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showNoInfoDialog()
                }
            })
    }

    // Fills the flash sale price and purchase limit, then picks the time hint and countdown from
    // the begin, end and now times in the response.
    private fun setFlashSaleInfo(data: FlashSaleActivityDetailEntity) {  //设置限时抢购信息
        tv_flash_sale_price.text = "￥${data.activityPrice}"
        tv_flash_sale_limit.text = "限购${data.orderLimit}份"

        // currentTime is called twice with the same arguments. Any result other than 0 or -1 falls
        // to the ended branch. Each counting branch starts the timer only for a positive remaining
        // time and hides the time row otherwise.
        when {                                //活动时间0正在进行中 -1未开始 1已结束
            TimeUtils.currentTime(data.beginTime, data.endTime, data.nowTime) == 0 -> {
                tv_time_hint.text = "距离结束还剩"
                val currentTimeResidue =
                    TimeUtils.currentTimeResidue(data.nowTime, data.endTime)
                if (currentTimeResidue > 0) {
                    startCountDown(currentTimeResidue)

                    ll_time.visibility = View.VISIBLE
                } else {
                    ll_time.visibility = View.GONE
                }
            }
            TimeUtils.currentTime(data.beginTime, data.endTime, data.nowTime) == -1 -> {
                tv_time_hint.text = "距离开始还剩"
                val currentTimeResidue =
                    TimeUtils.currentTimeResidue(data.nowTime, data.beginTime)
                if (currentTimeResidue > 0) {
                    startCountDown(currentTimeResidue)

                    ll_time.visibility = View.VISIBLE
                } else {
                    ll_time.visibility = View.GONE
                }
            }
            else -> {
                tv_time_hint.text = "已结束"
                ll_time.visibility = View.GONE
            }
        }
    }

    // Ticks do nothing. At the finish the whole page reloads, which fetches the activity again and
    // re-evaluates its phase. Adding 1000 ms makes the reload come one second after the remaining
    // time runs out; for example, 5000 ms left runs the timer for 6000 ms.
    private fun startCountDown(millisInFuture: Long) {
        // Each flash sale render calls this, so the previous timer is cancelled first to keep only
        // one reload pending.
        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer =
            object : CountDownTimer(millisInFuture + 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    refreshData()
                }
            }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases banner video playback and the flash sale countdown when the fragment is
        // destroyed.
        GSYVideoManager.releaseAllVideos()
        countDownTimer?.cancel()
    }
}
