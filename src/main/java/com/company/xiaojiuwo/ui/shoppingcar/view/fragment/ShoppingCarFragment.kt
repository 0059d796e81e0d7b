/*
 * Shows the logged-in user's shopping cart in two lists, ordinary items and gift-group items, and
 * turns item taps and EventBus events into cart requests through ShoppingCarViewModel. Each
 * visible refresh fetches the delivery threshold first, then queries the cart, stores the answer
 * in shoppingCarInfo and renders totals, selection state, discounts and hints from it. Select,
 * quantity, delete and count-edit actions send a request and, on success, re-query the cart so the
 * screen re-renders from the server's data. Checkout gathers selected items from both lists,
 * checks purchase limits, and only then routes to order submission.
 */
package com.company.xiaojiuwo.ui.shoppingcar.view.fragment

import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.LiveDataManager
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.manager.ShopInfoManager
import com.company.xiaojiuwo.manager.ShoppingCarDataManager
import com.company.xiaojiuwo.manager.StatusBarManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.base.view.BaseFragment
import com.company.xiaojiuwo.ui.common.entity.LocalEvent
import com.company.xiaojiuwo.ui.common.manager.CommonRequestManager
import com.company.xiaojiuwo.ui.common.view.dialog.CommonDialog
import com.company.xiaojiuwo.ui.product.entity.request.Item
import com.company.xiaojiuwo.ui.product.entity.request.LimitCommNumBean
import com.company.xiaojiuwo.ui.product.entity.request.ProductDetailBean
import com.company.xiaojiuwo.ui.product.view.dialog.ProductDetailNowBuyDialog
import com.company.xiaojiuwo.ui.product.viewmodel.ProductViewModel
import com.company.xiaojiuwo.ui.shoppingcar.adapter.ShoppingCarAdapter
import com.company.xiaojiuwo.ui.shoppingcar.adapter.ShoppingCarDiscountsAdapter
import com.company.xiaojiuwo.ui.shoppingcar.adapter.ShoppingCarManZengAdapter
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.ShoppingCarAddRemoveDeleteBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.ShoppingCarCountBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.ShoppingCarSelectBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.CommodityX
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.NewShopCarListEntity
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.PromotionInfo
import com.company.xiaojiuwo.ui.shoppingcar.view.dialog.ShoppingCarProductCountEditDialog
import com.company.xiaojiuwo.ui.shoppingcar.viewmodel.ShoppingCarViewModel
import com.company.xiaojiuwo.ui.topay.entity.request.SendInfoBean
import com.company.xiaojiuwo.ui.topay.viewmodel.PayViewModel
import com.company.xiaojiuwo.ui.vip.view.VipActivity
import com.company.xiaojiuwo.utils.ToastUtils
import kotlinx.android.synthetic.main.fragment_shopping_car.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Ordinary items live in adapter (rv_shopping_car) and gift-group items in manzengAdapter
 * (rc_shopping_car_top); no listeners are set on manzengAdapter here, so gift-group actions reach
 * this class only through the LocalEvent subscriber.
 */
class ShoppingCarFragment : BaseFragment() {
    /**
     * The three view models are built directly on first use, not through a ViewModelProvider; each
     * request result is observed with this fragment as the lifecycle owner.
     */
    private val viewModel: ShoppingCarViewModel by lazy {
        ShoppingCarViewModel()
    }
    private val productViewModel: ProductViewModel by lazy {
        ProductViewModel()
    }
    private val payViewModel: PayViewModel by lazy {
        PayViewModel()
    }
    override fun setContentView(): Int {
        return R.layout.fragment_shopping_car
    }

    /**
     * The isRegistered guard stops a repeated init from registering twice, which EventBus rejects
     * with an exception; onDestroy holds the matching unregister.
     */
    override fun init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Both lists use vertical linear layouts; the adapters are lazy fields, so the first
        // access here or in setListener creates them.
        requireView().rv_shopping_car.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        requireView().rv_shopping_car.adapter = adapter
        requireView().rc_shopping_car_top.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        requireView().rc_shopping_car_top.adapter = manzengAdapter

    }

    /**
     * Unregistering in onDestroy rather than onPause keeps gift-group events handled while the
     * fragment is hidden or paused.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun initStatusBar() {
        StatusBarManager.setStatusBar(requireActivity(), R.color.white, true)
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    /**
     * Becoming visible reloads like onResume; hiding, like onPause, only closes the discount
     * panel, so it is closed when the user comes back.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refresh()
        } else {
            setDiscountsVisibility(false)
        }
    }

    override fun onPause() {
        super.onPause()
        setDiscountsVisibility(false)
    }

    /**
     * Logged-in users get the send-info request, which chains into the full cart load; otherwise
     * the empty view is shown and no request is sent.
     */
    fun refresh() {
        if (UserInfoManager.isLogin()) {
            getSendInfo()
        } else {
            switchContentView(2)
        }
    }

    override fun setListener() {
        super.setListener()
        // Closing the delivery hint lasts only until the next render, where setShoppingCarInfo
        // sets its visibility again from the totals.
        requireView().iv_send_hint_close.setOnClickListener {
            requireView().rl_send_hint.visibility = View.GONE
        }
        requireView().tv_button.setOnClickListener {
            RouterManager.routerHomeFragment(requireActivity())
        }
        // Select-all flips isAllClick and sends one request with every cart id from both lists.
        // isAllClick is re-derived on each render as "no ordinary item selected", so with nothing
        // selected a tap flips it to false and sends type "1" (select all), and with any ordinary
        // item selected it flips to true and sends type "2" (deselect all).
        requireView().ll_select_all.setOnClickListener {
            setDiscountsVisibility(false)
            isAllClick = !isAllClick
            // Ordinary ids are comma-joined; the loop below appends gift-group ids and adds a
            // comma only when the string is not empty, so an empty ordinary list gives "a,b"
            // rather than ",a,b".
            var shoppingIds = adapter.data.map { it.shoppingCartId }
                .joinToString(",")
            manzengAdapter.data.forEach { group ->
                group.fulllist.forEach { item ->
                    shoppingIds = if (shoppingIds.isEmpty()) item.shoppingCartId
                    else shoppingIds + "," + item.shoppingCartId
                }
            }
            if (isAllClick) {
                isSelect(shoppingIds, "2")
            } else {
                isSelect(shoppingIds, "1")
            }
        }
        // Checkout collects items whose isSelect is "1" from both lists and stops with a toast
        // when both collections are empty.
        requireView().tv_pay.setOnClickListener {
            setDiscountsVisibility(false)
            val selectData = arrayListOf<CommodityX>()
            adapter.data.forEach {
                if (it?.isSelect == "1") {
                    selectData.add(it)
                }
            }
            // Gift-group items are read from each group's fulllist, the same nesting the
            // select-all tap walks.
            val manzengList = arrayListOf<CommodityX>()
            manzengAdapter.data.forEach { group ->
                group.fulllist.forEach { item ->
                    if (item.isSelect == "1") {
                        manzengList.add(item)
                    }
                }
            }
            if (selectData.isEmpty() && manzengList.isEmpty()) {
                ToastUtils.showToast("您还没有选择产品")
                return@setOnClickListener
            }
            // Only ordinary items are checked for the gift-card label; the dialog callback
            // continues to the same limit check the no-gift path calls directly.
            if (ifHaveGift(selectData)) {
                CommonDialog.start(
                    requireActivity(),
                    "提示",
                    "购物车中含有礼品卡专区商品,我们\n将优先推荐您购买礼品卡哟",
                    "确定",
                    "取消"
                ) {
                    checkLimit(selectData, manzengList)
                }
            } else {
                checkLimit(selectData, manzengList)
            }
        }
        // Row taps open product detail for that row's commodityId.
        adapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToProductDetailActivity(
                requireActivity(),
                adapter.data[position].commodityId
            )
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_is_select -> {
                    // An item with no stock (qty 0 or below) can be neither selected nor
                    // deselected. Selecting also needs qty to cover the cart quantity: qty 3 with
                    // commodityNumber 4 shows the stock toast, while deselecting skips that second
                    // check.
                    if (adapter.data[position].qty.toInt() <= 0) {
                        ToastUtils.showToast("库存不足")
                        return@setOnItemChildClickListener
                    }
                    if (adapter.data[position].isSelect == "1") {
                        //取消选中
                        isSelect(adapter.data[position].shoppingCartId, "2")
                    } else {
                        //选中
                        if (adapter.data[position].qty.toInt() < adapter.data[position].commodityNumber.toInt()) {
                            ToastUtils.showToast("库存不足")
                            return@setOnItemChildClickListener
                        }
                        isSelect(adapter.data[position].shoppingCartId, "1")
                    }
                }
                R.id.ll_ice_count -> {
                    getProductDetailInfo(adapter.data[position])
                }
                // Deletion goes through shoppingCarEdit with number "0", which on success removes
                // the row locally before the cart is re-queried.
                R.id.iv_delete -> {
                    CommonDialog.start(
                        requireActivity(),
                        "提示",
                        "确定放弃购买该产品吗?",
                        "确定",
                        "取消"
                    ) {
                        shoppingCarEdit(
                            adapter.data[position].shoppingCartId,
                            "0",
                            "",
                            adapter.data[position].returnMoneyUserId,
                            position,
                            true
                        )
                    }
                }
                // Minus is refused when out of stock or at quantity 1, so this button cannot take
                // a line below 1; removing a line goes through delete.
                R.id.tv_minus -> {
                    val number = adapter.data[position].commodityNumber.toInt()
                    if (adapter.data[position].qty.toInt() <= 0) {
                        ToastUtils.showToast("库存不足")
                        return@setOnItemChildClickListener
                    }
                    if (number <= 1) {
                        ToastUtils.showToast("购买数量最小为1")
                        return@setOnItemChildClickListener
                    }
                    shoppingCarEdit(
                        adapter.data[position].shoppingCartId,
                        "",
                        "2",
                        adapter.data[position].returnMoneyUserId,
                        position,
                        true
                    )
                }
                R.id.tv_plus -> {
                    // Plus is refused once commodityNumber reaches qty: with qty 5 and 5 already
                    // in the cart the toast names the limit 5 and no request is sent.
                    if (adapter.data[position].commodityNumber.toInt() >= adapter.data[position].qty.toInt()) {
                        ToastUtils.showToast("您最多只能购买${adapter.data[position].qty}产品")
                        return@setOnItemChildClickListener
                    }
                    shoppingCarEdit(
                        adapter.data[position].shoppingCartId,
                        "",
                        "1",
                        adapter.data[position].returnMoneyUserId,
                        position,
                        true
                    )
                }
                // The dialog's new quantity is sent as an explicit number with an empty type,
                // which shoppingCarEdit writes straight into the row on success.
                R.id.tv_count -> {
                    ShoppingCarProductCountEditDialog.start(
                        requireActivity(), adapter.data[position]
                    ) {
                        // The callback reads adapter.data[position] when it fires, not when the dialog
                        // opened.
                        shoppingCarEdit(
                            adapter.data[position].shoppingCartId,
                            it.toString(),
                            "",
                            adapter.data[position].returnMoneyUserId,
                            position,
                            true
                        )
                    }
                }
            }
        }
        // The link toggles the discount panel open or shut based on its current visibility.
        requireView().tv_discounts_detail.setOnClickListener {
            setDiscountsVisibility(requireView().layout_shopping_car_discounts.visibility == View.GONE)
        }
        requireView().tv_vip_open.setOnClickListener {
            startActivity(Intent(activity,VipActivity::class.java))
        }

    }

    /**
     * Assigned only from a successful cart query; setShoppingCarInfo reads it, so calling that
     * before the first successful query throws the uninitialized-property exception.
     */
    private lateinit var shoppingCarInfo: NewShopCarListEntity
    private val adapter by lazy { ShoppingCarAdapter() }
    private val manzengAdapter by lazy { ShoppingCarManZengAdapter() }
    /**
     * Recomputed on each render as "no ordinary item selected" and flipped by the select-all tap
     * before it picks the request type.
     */
    private var isAllClick = false

    /**
     * Delivery threshold from the last successful send-info answer; while it is 0, a non-negative
     * commodity total keeps the delivery hint hidden.
     */
    private var sendMoney = 0f

    /**
     * Runs on the main thread for each LocalEvent posted on the default bus. set_empty shows the
     * empty view only when both lists are empty, refreshshopcardata re-queries, and every other
     * status_type must carry a CommodityX in data and an Int position in data2, or the casts
     * throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ManZenChildClick(event: LocalEvent<Any>) {
        if (event.status_type == LocalEvent.set_empty) {
            if (adapter.data.size == 0 && manzengAdapter.data.size == 0) {
                switchContentView(2)
            }

        }else if(event.status_type == LocalEvent.refreshshopcardata){
            refreshData()
        }
        else{
        val commodity = event.data as CommodityX
        val clickPosition = event.data2 as Int
        when (event.status_type) {
            // Same stock rules as the ordinary-row select branch, applied to the commodity carried
            // by the event.
            LocalEvent.is_select -> {
                if (commodity.qty.toInt() <= 0) {
                    ToastUtils.showToast("库存不足")
                    return
                }
                if (commodity.isSelect == "1") {
                    //取消选中
                    isSelect(commodity.shoppingCartId, "2")
                } else {
                    //选中
                    if (commodity.qty.toInt() < commodity.commodityNumber.toInt()) {
                        ToastUtils.showToast("库存不足")
                        return
                    }
                    isSelect(commodity.shoppingCartId, "1")
                }
            }
            LocalEvent.ice -> {
                getProductDetailInfo(commodity)
            }
            // Gift-group edits go through shoppingCarEdit2 with the event's position, so the local
            // change lands in manzengAdapter, not adapter.
            LocalEvent.delete -> {
                CommonDialog.start(
                    requireActivity(),
                    "提示",
                    "确定放弃购买该产品吗?",
                    "确定",
                    "取消"
                ) {
                    shoppingCarEdit2(
                        commodity.shoppingCartId,
                        "0",
                        "",
                        commodity.returnMoneyUserId,
                        clickPosition,
                        true
                    )
                }
            }
            LocalEvent.minus -> {
                val number = commodity.commodityNumber.toInt()
                if (commodity.qty.toInt() <= 0) {
                    ToastUtils.showToast("库存不足")
                    return
                }
                if (number <= 1) {
                    ToastUtils.showToast("购买数量最小为1")
                    return
                }
                shoppingCarEdit2(
                    commodity.shoppingCartId,
                    "",
                    "2",
                    commodity.returnMoneyUserId,
                    clickPosition,
                    true
                )
            }
            LocalEvent.plus -> {
                if (commodity.commodityNumber.toInt() >= commodity.qty.toInt()) {
                    ToastUtils.showToast("您最多只能购买${commodity.qty}产品")
                    return
                }
                shoppingCarEdit2(
                    commodity.shoppingCartId,
                    "",
                    "1",
                    commodity.returnMoneyUserId,
                    clickPosition,
                    true
                )
            }
            // This callback uses the commodity captured from the event, so it sends the id the
            // dialog was opened for.
            LocalEvent.edti_count -> {
                ShoppingCarProductCountEditDialog.start(
                    requireActivity(), commodity
                ) {
                    shoppingCarEdit2(
                        commodity.shoppingCartId,
                        it.toString(),
                        "",
                        commodity.returnMoneyUserId,
                        clickPosition,
                        true
                    )
                }
            }
        }
        }
    }

    /**
     * loadType 1 shows the in-content loading used for the load after send-info, 2 the
     * fragment-wide loading used after edits, and any other value shows none. The observer ends
     * the same indicator it started, so one value drives both steps.
     */
    private fun getShoppingCarList(loadType: Int) {
        when (loadType) {
            1 -> {
                requireView().ll_content.loading()
            }
            2 -> {
                loading()
            }
        }
        viewModel.shoppingCarQuery(ShoppingCarCountBean())
            .observe(this) { it ->
                try {
                    // A null or failed answer shows the empty view and keeps the previous
                    // shoppingCarInfo; an exception while rendering is printed and swallowed, and
                    // the steps after the try still run.
                    if (it != null && it.success()) {
                        shoppingCarInfo = it.data()
                        setShoppingCarInfo()
                    } else {
                        switchContentView(2)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // The cart total count is refreshed after every query answer, successful or not.
                CommonRequestManager.getShoppingCarTotalCount(requireActivity() as BaseActivity)
                when (loadType) {
                    1 -> {
                        requireView().ll_content.loadingSuccess()
                    }
                    2 -> {
                        finishLoading()
                    }
                }
            }
    }

    /**
     * Both adapters receive the new lists first, so the emptiness check below sees fresh data.
     * When either list has rows, the content view is shown and the header, totals, pay label and
     * hints are all rewritten from shoppingCarInfo.
     */
    private fun setShoppingCarInfo() {
        adapter.setNewData(shoppingCarInfo.commodity.commodityList)
        manzengAdapter.setNewData(shoppingCarInfo.commodity.fullPresentList)
        // With both lists empty the shared cart count is posted as "0", since no totals are
        // rendered on this path.
        if (adapter.data.size <= 0 && manzengAdapter.data.size <= 0) {
            if (manzengAdapter.data.size <= 0 && adapter.data.size <= 0) {
                switchContentView(2)
                LiveDataManager.postShoppingCarCount("0")
            }
        } else {
            switchContentView(1)
            // The gift-group list is hidden when it has no groups.
            requireView().rc_shopping_car_top.visibility =
                if (manzengAdapter.data.size > 0) View.VISIBLE else View.GONE
            requireView().tv_shop_name.text = ShopInfoManager.getShopName()
            requireView().tv_shop_name.visibility = View.VISIBLE
            requireView().tv_total_price.text = "¥${shoppingCarInfo.commodityTotal}"
            //判断是否选中
            val selectData = arrayListOf<CommodityX>()
            // Only ordinary items feed the select-all icon, the pre-discount total and the
            // gift-card check; gift-group items only add to the pay-button count.
            shoppingCarInfo.commodity.commodityList.forEach {
                if (it.isSelect == "1") {
                    selectData.add(it)
                }
            }
            // Sums commodityNumber over selected gift-group items: two selected with 2 and 3 give
            // 5, which is added to the pay-button count.
            var manzengCount = 0
            shoppingCarInfo.commodity.fullPresentList.forEach { group ->
                group.fulllist.forEach { item ->
                    if (item.isSelect == "1") {
                        manzengCount += item.commodityNumber.toInt()
                    }
                }
            }
            isAllClick = selectData.isEmpty()
            // The icon shows "selected" only when every ordinary item is selected; an empty
            // ordinary list next to gift groups counts as all selected, since 0 equals 0.
            if (selectData.size != shoppingCarInfo.commodity.commodityList.size) {
                requireView().iv_select_all.setImageResource(R.mipmap.shopping_unselect)
            } else {
                requireView().iv_select_all.setImageResource(R.mipmap.shopping_select)
            }
            // Each server price string is parsed on its own and falls back to 0f on a parse error,
            // so one malformed field zeroes only its part of the discount sum.
            var nulPrice = 0f
            nulPrice = try {
                shoppingCarInfo.NULPrice.toFloat()
            } catch (ex: Exception) {
                ex.printStackTrace()
                0f
            }
            // Computed from selected ordinary items and shown as the pre-discount total in the
            // discount panel.
            val productTotalPrice =
                ShoppingCarDataManager.getOrderTotalAmount(selectData)
            requireView().tv_pay.text =
                "结算(${(ShoppingCarDataManager.getProductCountTotal(selectData)) + manzengCount})"
            // promotionInfoConvert runs once for the null check and again for the value; a null
            // result, or a missing or non-numeric promotionTotalPrice, gives 0f.
            var promotionTotalPrice =
                if (ShoppingCarDataManager.promotionInfoConvert(shoppingCarInfo.promotionInfo) != null) {
                    try {
                        ShoppingCarDataManager.promotionInfoConvert(shoppingCarInfo.promotionInfo)?.promotionTotalPrice!!.toFloat()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        0f
                    }
                } else {
                    0f
                }
            var vipDiscountsTotal = 0f
            vipDiscountsTotal = try {
                shoppingCarInfo.ifProLosePrice.toFloat()
            } catch (ex: Exception) {
                ex.printStackTrace()
                0f
            }
            // The membership prompt shows only to non-VIP users whose cart reports a positive
            // ifProLosePrice.
            if (!UserInfoManager.isVip() && vipDiscountsTotal > 0f) {
                requireView().tv_vip_hint.text =
                    "开通${resources.getString(R.string.vip_name)}会员后享受更多福利"
                requireView().rl_vip_open_hint.visibility = View.VISIBLE
            } else {
                requireView().rl_vip_open_hint.visibility = View.GONE
            }
            var pulPrice = 0f
            pulPrice = try {
                shoppingCarInfo.PULPrice.toFloat()
            } catch (ex: Exception) {
                ex.printStackTrace()
                0f
            }
            // Example: promotion 5, NULPrice 3 and PULPrice 2 give 10, shown as "优惠：10.00" with
            // the panel filled; a sum of 0 hides the discount row. ifProLosePrice is not part of
            // this sum.
            val discountsTotal = promotionTotalPrice + nulPrice + pulPrice
            if (discountsTotal > 0) {
                requireView().tv_discounts_total.text =
                    "优惠：${String.format("%.2f", discountsTotal)}"
                requireView().ll_discounts.visibility = View.VISIBLE

                setDiscountsInfo(
                    productTotalPrice,
                    ShoppingCarDataManager.promotionInfoConvert(shoppingCarInfo.promotionInfo),
                    nulPrice,
                    pulPrice
                )
            } else {
                requireView().ll_discounts.visibility = View.GONE
            }
            // The delivery hint compares sendMoney with commodityTotal, not with the
            // selected-items total above.
            var commodityTotal = 0f
            commodityTotal = try {
                shoppingCarInfo.commodityTotal.toFloat()
            } catch (ex: Exception) {
                ex.printStackTrace()
                0f
            }
            // Example: sendMoney 50 and commodityTotal 32.5 show 17.50 still to buy in the
            // coloured span and 50.00 as the threshold; at a total of 50 or more the hint is
            // hidden.
            if (commodityTotal < sendMoney) {
                requireView().tv_send_hint.text =
                    Html.fromHtml(
                        "再购<font color='#f49525'>${String.format(
                            "%.2f",
                            (sendMoney - commodityTotal)
                        )}</font>元,可享受${
                            String.format(
                                "%.2f",
                                sendMoney
                            )
                        }元配送"
                    )
                requireView().rl_send_hint.visibility = View.VISIBLE
            } else {
                requireView().rl_send_hint.visibility = View.GONE
            }
        }
    }

    /**
     * 1 shows the cart content and 2 the empty state; any other value changes nothing.
     */
    private fun switchContentView(type: Int) {
        when (type) {
            1 -> {
                requireView().ll_content.visibility = View.VISIBLE
                requireView().ll_empty.visibility = View.GONE
            }
            2 -> {
                requireView().ll_content.visibility = View.GONE
                requireView().ll_empty.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 是否有礼品卡
     */
    private fun ifHaveGift(selectData: List<CommodityX>): Boolean {
        // True when any selected item's commodityLabels contains the gift-card text; null labels
        // count as no match.
        return selectData.filter { it.commodityLabels?.contains("礼品卡") == true }
            .isNotEmpty()
    }

    /**
     * shoppingCarIds is one id or a comma-joined list; type "1" selects and "2" deselects. Success
     * leaves the open indicator for getShoppingCarList(2) to finish, while failure closes it here
     * and shows the server message.
     */
    private fun isSelect(shoppingCarIds: String, type: String) {
        loading(false)
        viewModel.isSelect(ShoppingCarSelectBean(shoppingCarIds, type))
            .observe(this) {
                try {
                    if (it != null && it.success()) {
                        getShoppingCarList(2)
                    } else {
                        finishLoading()
                        it?.message()?.let { message -> ToastUtils.showToast(message) }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
    }

    /**
     * number and type together pick the change: number "" with type "1" or "2" adds or removes
     * one, number "0" deletes the line, and any other number sets the quantity. On success the row
     * changes locally and is redrawn before the cart is re-queried, so the list updates at once
     * and the server's answer follows.
     */
    private fun shoppingCarEdit(
        shoppingCarId: String, number: String, type: String,
        returnMoneyUserId: String, position: Int, isLoading: Boolean
    ) {
        if (isLoading)
            loading(false)
        viewModel.removeProduct(
            ShoppingCarAddRemoveDeleteBean(
                shoppingCarId,
                number,
                returnMoneyUserId,
                type
            )
        ).observe(this) {
            try {
                if (it != null && it.success()) {
                    if (number == "") {
                        // Example: a row at 3 becomes 4 for type "1" and 2 for type "2"; any other
                        // type leaves it at 3.
                        var count = adapter.data[position].commodityNumber.toInt()
                        when (type) {
                            "1" -> {
                                //加
                                count++
                            }
                            "2" -> {
                                //减
                                count--
                            }
                        }
                        adapter.data[position].commodityNumber = count.toString()
                    } else if (number == "0") {
                        // After a deletion the empty view appears right away when both lists are
                        // empty, before the re-query confirms it.
                        adapter.data.removeAt(position)
                        if (adapter.data.size == 0 && manzengAdapter.data.size == 0) {
                            switchContentView(2)
                        }
                    } else {
                        adapter.data[position].commodityNumber = number
                    }
                    // notifyDataSetChanged redraws every row, whichever of the three changes was
                    // made.
                    adapter.notifyDataSetChanged()
                    // The re-query renders the server's numbers over the local change; the
                    // total-count call after it repeats the one getShoppingCarList also makes.
                    getShoppingCarList(2)
                    CommonRequestManager.getShoppingCarTotalCount(requireActivity() as BaseActivity)
                } else {
                    finishLoading()
                    it?.message()?.let { message -> ToastUtils.showToast(message) }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Sends the same request as shoppingCarEdit, but on success changes manzengAdapter at position
     * instead of adapter, then re-queries through refreshData.
     */
    private fun shoppingCarEdit2(
        shoppingCarId: String, number: String, type: String,
        returnMoneyUserId: String, position: Int, isLoading: Boolean
    ) {
        if (isLoading) loading(false)
        viewModel.removeProduct(
            ShoppingCarAddRemoveDeleteBean(
                shoppingCarId,
                number,
                returnMoneyUserId,
                type
            )
        ).observe(this) {
            try {
                if (it != null && it.success()) {
                    // 满赠分组先改本地数据，再像shoppingCarEdit那样重新查询购物车和总数
                    manzengAdapter.addOrDeleteOne(number, position, type)
                    refreshData()
                } else {
                    finishLoading()
                    it?.message()?.let { message -> ToastUtils.showToast(message) }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }

    /**
     * Re-queries the cart with the fragment-wide loading and refreshes the total cart count.
     */
    private fun refreshData() {
        getShoppingCarList(2)
        CommonRequestManager.getShoppingCarTotalCount(requireActivity() as BaseActivity)
    }

    /**
     * Ordinary items go first, then gift-group items, each as id, name, quantity and size, with a
     * null or empty size sent as "".
     */
    private fun checkLimit(selectData: List<CommodityX>, manzengList: List<CommodityX>) {
        val products = arrayListOf<Item>()
        selectData.forEach {
            products.add(
                Item(
                    it.commodityId,
                    it.commodityName,
                    it.commodityNumber,
                    if (it.commoditySize.isNullOrEmpty()) "" else it.commoditySize
                )
            )
        }
        manzengList.forEach {
            products.add(
                Item(
                    it.commodityId,
                    it.commodityName,
                    it.commodityNumber,
                    if (it.commoditySize.isNullOrEmpty()) "" else it.commoditySize
                )
            )
        }
        productViewModel.limitCommNum(LimitCommNumBean(products = products))
            .observe(this) {
                try {
                    if (it != null && it.success()) {
                        // Only a successful limit check opens order submission; a failed one shows
                        // the server message and the user stays on the cart.
                        RouterManager.routerToSubmitOrderActivity(requireActivity(), 2)
                    } else {
                        it?.message()?.let { message -> ToastUtils.showToast(message) }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
    }

    /**
     * Rebuilds the discount panel on each render with the pre-discount total, the summed discount
     * and one row per discount source.
     */
    private fun setDiscountsInfo(
        totalPrice: Float, promotionInfo: PromotionInfo?,
        nulPrice: Float, pulPrice: Float
    ) {
        // promotionTotalPrice is recomputed here, not passed in; a null promotionInfo fails the !!
        // and falls back to 0f, the same value the caller derived.
        var promotionTotalPrice = try {
            promotionInfo?.promotionTotalPrice!!.toFloat()
        } catch (ex: Exception) {
            ex.printStackTrace()
            0f
        }
        requireView().tv_layout_total.text = "¥${String.format("%.2f", totalPrice)}"
        requireView().tv_layout_discounts_total.text =
            "-￥${String.format("%.2f", (promotionTotalPrice + nulPrice + pulPrice))}"
        // Rows run new-user discount, member discount, then the promotion detail entries; a NUL or
        // PUL amount of 0 gets no row.
        val discountsList = arrayListOf<PromotionInfo.PromotionDetail>()
        if (nulPrice > 0f) {
            discountsList.add(
                PromotionInfo.PromotionDetail(
                    "新人有礼",
                    String.format("%.2f", nulPrice)
                )
            )
        }
        if (pulPrice > 0f) {
            discountsList.add(
                PromotionInfo.PromotionDetail(
                    getString(R.string.vip_name) + "会员",
                    String.format("%.2f", pulPrice)
                )
            )
        }
        if (promotionInfo != null) {
            discountsList.addAll(ShoppingCarDataManager.mapConvertList(promotionInfo.promotionDetailMap))
        }
        requireView().rv_layout_discounts.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // A new adapter and layout manager are attached on every call, and the close listeners are
        // set again, replacing the earlier ones.
        val discountsAdapter = ShoppingCarDiscountsAdapter()
        requireView().rv_layout_discounts.adapter = discountsAdapter
        discountsAdapter.setNewData(discountsList)
        requireView().iv_layout_close.setOnClickListener {
            setDiscountsVisibility(false)
        }
        requireView().view_layout_top.setOnClickListener {
            setDiscountsVisibility(false)
        }
    }

    /**
     * Returns early when the panel already has the asked visibility, so repeated close calls from
     * pause and hide do nothing.
     */
    private fun setDiscountsVisibility(visibility: Boolean) {
        if (requireView().layout_shopping_car_discounts.visibility == if (visibility) View.VISIBLE else View.GONE)
            return
        requireView().layout_shopping_car_discounts.visibility = if (visibility) View.VISIBLE
        else View.GONE
    }

    /**
     * Sends the stored user id, or a fixed literal id when it is empty, with the current shop id;
     * the cart load starts whatever the answer.
     */
    private fun getSendInfo() {
        var userId = if (!TextUtils.isEmpty(UserInfoManager.getUserId())) {
            UserInfoManager.getUserId()
        } else {
            "123"
        }
        val shopId = ShopInfoManager.getShopId()
        payViewModel.getSendInfo(SendInfoBean(userId, shopId, "0")).observe(this) {
            try {
                if (it != null && it.success()) {
                    val data = it.data()
                    // deliveryMoney is parsed to Float; a parse error is printed and leaves the
                    // previous sendMoney in place.
                    sendMoney = data.merchantRules.deliveryMoney.toFloat()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // The cart list loads after the send-info answer, so a successful one sets sendMoney
            // before the first render. A failed one keeps the last sendMoney.
            getShoppingCarList(1)
        }
    }

    /**
     * Reads the current cart and frozen counts to preset the buy dialog, then loads the product
     * detail and opens the dialog; its result is added to the cart.
     */
    private fun getProductDetailInfo(commodity: CommodityX) {

        var commodityCount = 0//购物车类里的加车的数量
        var frozenCount = 0//已冻的数量
        try {
            // Both parses share one try, so a non-numeric commodityNumber also leaves frozenCount
            // at 0; an empty commodityNumber simply stays 0.
            if (commodity.commodityNumber.length > 0) {
                commodityCount = commodity.commodityNumber.toInt()
            }
            if (!commodity.frozenCount.isNullOrEmpty()) {
                frozenCount = commodity.frozenCount.toInt()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        loading(false)
        productViewModel.productDetail(ProductDetailBean(commodity.commodityId))
            .observe(this) { entity ->
                finishLoading()
                // Loading ends before the null check, so a null or failed answer closes the
                // indicator with no dialog and no message.
                if (entity != null) {
                    try {
                        if (entity.success()) {
                            val info = entity.data()
                            ProductDetailNowBuyDialog.start(
                                requireActivity(),
                                info.commodityInfo1,
                                null, 0,
                                commodityCount,
                                frozenCount
                            ) {
                                // The dialog result's count and iceCount go to the shared add
                                // request for this commodity.
                                addToShoppingCar(commodity.commodityId, it.count, it.iceCount)
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
    }

    /**
     * The re-query with the fragment-wide loading runs only from CommonRequestManager's callback
     * after the add.
     */
    private fun addToShoppingCar(commodityId: String, count: Int, iceCount: Int) {
        CommonRequestManager.addToShoppingCar(
            requireActivity() as BaseActivity,
            commodityId, count, iceCount
        ) {
            getShoppingCarList(2)
        }
    }

}
