/*
 * Shows a category browser: a tab row of first-level categories, a vertical list of second-level
 * categories headed by an "all" entry, and a two-column product grid with stock, price and
 * discount sorting plus a label filter in a right-hand drawer. A first-level id arrives through
 * the shared LiveData or a tab tap, and secondClassifyList then reloads the second-level list,
 * resets the query and calls listData. Every filter or sort change edits the one `product` query
 * object, sets pageNo to 1 and calls listData again, so that object is the state all handlers
 * share. Each request returns LiveData observed with this fragment as owner, and getSendInfo puts
 * the delivery time into the search hint.
 */
package com.company.xiaojiuwo.ui.category.view

import android.text.TextUtils
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.LiveDataManager
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.manager.ShopInfoManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.base.view.BaseFragment
import com.company.xiaojiuwo.ui.category.adapter.CategoryLeftAdapter
import com.company.xiaojiuwo.ui.category.adapter.CategoryRightAdapter
import com.company.xiaojiuwo.ui.category.entity.request.FirstIdBean
import com.company.xiaojiuwo.ui.category.entity.request.ProductBean
import com.company.xiaojiuwo.ui.category.entity.response.SecondClassifyListEntity
import com.company.xiaojiuwo.ui.category.viewmodel.CategoryViewModel
import com.company.xiaojiuwo.ui.home.entity.response.HomeFirstClassifyListEntity
import com.company.xiaojiuwo.ui.home.viewmodel.HomeViewModel
import com.company.xiaojiuwo.ui.product.adapter.ProductFilterAdapter
import com.company.xiaojiuwo.ui.product.viewmodel.ProductViewModel
import com.company.xiaojiuwo.ui.topay.entity.request.SendInfoBean
import com.company.xiaojiuwo.ui.topay.viewmodel.PayViewModel
import com.company.xiaojiuwo.views.EmptyView
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_category.*

class CategoryFragment : BaseFragment() {

    private val viewModel by lazy { CategoryViewModel() }

    private val productViewModel by lazy { ProductViewModel() }

    private val homeViewModel by lazy { HomeViewModel() }

    private val payViewModel by lazy { PayViewModel() }

    private val typeAdapter by lazy { CategoryLeftAdapter() }

    private val typeRightAdapter by lazy { CategoryRightAdapter() }

    private val filterAdapter by lazy { ProductFilterAdapter() }

    // Id of the selected first-level category; empty means none is chosen yet, which makes
    // secondClassifyList return early and getTabInfo fall back to the first tab.
    private var tabSelectId = ""

    // The count from the last list response; load-more compares it with pageNo, so it acts as the
    // number of pages.
    var totalCount = 0

    // Query sent by listData; the click handlers change its filter, sort and page fields in place
    // before each request.
    private var product = ProductBean()

    // First-level list from the last getTabInfo; while it is empty the id observer loads tabs
    // instead of selecting one.
    private var tabDatas = arrayListOf<HomeFirstClassifyListEntity.FirstClassify>()

    override fun setContentView() = R.layout.fragment_category

    override fun init() {
        rc_type.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rc_type.adapter = typeAdapter

        // The loading state stays on ll_content until the first listData response calls
        // loadingSuccess.
        loading(ll_content)

        initDrawer()

        // If an id is already set, the observer below fires on start with tabDatas still empty and
        // loads the tabs itself, so either path fetches them.
        if (LiveDataManager.firstClassifyId.value.isNullOrEmpty())
            getTabInfo()
        // A new first-level id clears the stock filter, both sorts and the drawer label, so the
        // new category starts unfiltered.
        LiveDataManager.firstClassifyId.observe(this, Observer {
            tabSelectId = it

            // An empty string is the untouched state, distinct from "2", which the stock toggle
            // sets when the filter is turned off.
            product.isHaveGoods = ""
            iv_has_good.setImageResource(R.mipmap.no_goods)
            tv_has_good.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_333333))

            product.discountRank = ""
            iv_hot.setImageResource(R.mipmap.price_origal)
            tv_hot.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_666666))

            product.priceRank = ""

            product.labelingId = ""
            product.content = ""
            // -1 is the "no label" position that tv_sure turns into an empty labelingId.
            filterAdapter.currentPosition = -1
            filterAdapter.notifyDataSetChanged()

            iv_price.setImageResource(R.mipmap.price_origal)
            tv_price.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_666666))

            // With tabs loaded, the matching index is found (0 if no tab matches) and selected
            // after a 100 ms post, and the second-level list is reloaded directly.
            if (tabDatas.size == 0) {
                getTabInfo()
            } else {
                var selectPosition = 0
                tabDatas.forEachIndexed { index, firstClassify ->
                    if (tabSelectId == firstClassify.firstClassifyId) {
                        selectPosition = index
                    }
                    tablayout.postDelayed({ tablayout.getTabAt(selectPosition)?.select() }, 100)
                }
                secondClassifyList()
            }
        })

        rc_detail_type.layoutManager = GridLayoutManager(context, 2)
        rc_detail_type.adapter = typeRightAdapter

        getSendInfo()

        // A change of shop restarts paging at page 1 and refreshes the delivery text.
        LiveDataManager.shopInfo.observe(this, Observer {
            refreshData()
        })

    }

    override fun setListener() {
        super.setListener()

        search_view.setOnClickListener {
            RouterManager.routerToProductSearchActivity(requireActivity())
        }

        // Stock toggle cycles "" or "2" to "1" (highlighted in blue) and "1" back to "2"; the list
        // restarts at page 1.
        rl_has_good.setOnClickListener {
            when {
                product.isHaveGoods == "1" -> {//筛选状态->取消筛选
                    product.isHaveGoods = "2"
                    iv_has_good.setImageResource(R.mipmap.no_goods)
                    tv_has_good.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_333333))
                }
                product.isHaveGoods == "" || product.isHaveGoods == "2" -> {//原始状态或取消状态切换为筛选状态
                    product.isHaveGoods = "1"
                    iv_has_good.setImageResource(R.mipmap.have_goods)
                    tv_has_good.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_0085f6))
                }
            }

            product.pageNo = 1
            listData()
        }

        // Price sort cycles "" or "2" to "1" (up arrow) and "1" to "2" (down arrow); the discount
        // sort is cleared, so only one sort is active at a time.
        rl_price.setOnClickListener {
            when {
                product.priceRank == "1" -> {//升序->降序
                    product.priceRank = "2"
                    iv_price.setImageResource(R.mipmap.price_down)
                    tv_price.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_0085f6))
                }
                product.priceRank == "" || product.priceRank == "2" -> {//原始状态或降序状态切换为升序状态
                    product.priceRank = "1"
                    tv_price.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_0085f6))
                    iv_price.setImageResource(R.mipmap.price_up)
                }
            }

            product.discountRank = ""
            iv_hot.setImageResource(R.mipmap.price_origal)
            tv_hot.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_666666))

            product.pageNo = 1
            listData()
        }

        // Discount sort uses the same "1"/"2" cycle as price and clears priceRank and its icon
        // afterwards.
        rl_hot.setOnClickListener {
            when {
                product.discountRank == "1" -> {//升序->降序
                    product.discountRank = "2"
                    product.priceRank = ""
                    iv_hot.setImageResource(R.mipmap.price_down)
                    tv_hot.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_0085f6))
                }
                product.discountRank == "" || product.discountRank == "2" -> {//原始状态或降序状态切换为升序状态
                    product.discountRank = "1"
                    tv_hot.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_0085f6))
                    iv_hot.setImageResource(R.mipmap.price_up)
                }
            }

            product.priceRank = ""
            iv_price.setImageResource(R.mipmap.price_origal)
            tv_price.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_666666))

            product.pageNo = 1
            listData()
        }

        rl_search.setOnClickListener {
            drawer.openDrawer(Gravity.RIGHT)
        }

        // Tapping a label only marks it; the query changes when tv_sure is pressed.
        filterAdapter.setOnItemClickListener { _, _, position ->
            filterAdapter.currentPosition = position
            filterAdapter.notifyDataSetChanged()
        }

        reset.setOnClickListener {
            filterAdapter.currentPosition = -1
            filterAdapter.notifyDataSetChanged()
        }

        // Copies the marked label's `label` into labelingId, or an empty string when none is
        // marked, then closes the drawer and reloads page 1.
        tv_sure.setOnClickListener {
            if (filterAdapter.currentPosition == -1) {
                product.labelingId = ""
            } else {
                product.labelingId = filterAdapter.data[filterAdapter.currentPosition].label
            }

            drawer.closeDrawer(Gravity.RIGHT)

            product.pageNo = 1
            listData()
        }

        cate_refresh.setOnRefreshListener {
            product.pageNo = 1
            listData()
        }

        cate_refresh.setOnLoadMoreListener {
            // Example: with totalCount 3 and pageNo 3 the load-more ends without a request; with
            // pageNo 2 it asks for page 3.
            if (totalCount <= product.pageNo)
                cate_refresh.finishLoadMore()
            else {
                product.pageNo += 1
                listData()
            }
        }

        // A tap on the current row is ignored. Position 0 is the "all" entry that
        // secondClassifyList inserts, so it queries by the first-level id with an empty
        // second-level id; any other row does the reverse.
        typeAdapter.setOnItemClickListener { _, _, position ->
            if (typeAdapter.currentPosition == position)
                return@setOnItemClickListener
            typeAdapter.currentPosition = position
            typeAdapter.notifyDataSetChanged()

            if (position == 0) {//切换为全部
                product.firstClassifyId = tabSelectId
                product.secondClassifyId = ""
            } else {
                product.firstClassifyId = ""
                product.secondClassifyId = (typeAdapter.data[position] as SecondClassifyListEntity.SecondClassify).secondClassifyId
            }

            // The grid is emptied before the request so old products are not shown under the new
            // category.
            typeRightAdapter.data.clear()
            typeRightAdapter.notifyDataSetChanged()

            product.pageNo = 1
            listData()
        }

        // A product tap opens its detail page by commodityId.
        typeRightAdapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToProductDetailActivity(requireActivity(), typeRightAdapter.data[position].commodityId)
        }

    }

    // Restarts the product list at page 1 and reloads the delivery hint.
    private fun refreshData() {
        product.pageNo = 1
        listData()
        getSendInfo()
    }

    // Only the delivery hint is reloaded when the fragment is shown again; the product list keeps
    // its state.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            getSendInfo()
        }
    }

    // Rebuilds the tabs from the response, selects the one matching tabSelectId after 100 ms, and
    // installs a listener that maps a tab position back to an id. With no id chosen it takes the
    // first entry's id, then loads that category's second-level list.
    private fun getTabInfo() {
        homeViewModel.firstClassifyList().observe(this, Observer { response ->
            try {
                if (response != null && response.success()) {
                    tabDatas = response.data().firstClassifyList as ArrayList<HomeFirstClassifyListEntity.FirstClassify>

                    var selectPosition = 0

                    tablayout.removeAllTabs()
                    for ((i, item) in response.data().firstClassifyList.withIndex()) {
                        tablayout.addTab(tablayout.newTab().setText(item.firstClassifyName))
                        if (tabSelectId == item.firstClassifyId) {
                            selectPosition = i
                        }
                    }

                    tablayout.postDelayed({ tablayout.getTabAt(selectPosition)?.select() }, 100)

                    // A repeated load replaces the listener of the previous one.
                    tablayout.clearOnTabSelectedListeners()
                    tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            typeRightAdapter.data.clear()
                            typeRightAdapter.notifyDataSetChanged()

                            // The position indexes the same response list the tabs were built
                            // from, so tab order and list order match.
                            tabSelectId = response.data().firstClassifyList[tab?.position!!].firstClassifyId
                            secondClassifyList()
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {
                        }

                        override fun onTabReselected(tab: TabLayout.Tab?) {
                        }
                    })

                    if (tabSelectId == "")
                        tabSelectId = response.data().firstClassifyList[0].firstClassifyId

                    secondClassifyList()

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    // Sets up the two-column label grid in the drawer and fills it from a single productFilter
    // request.
    private fun initDrawer() {
        rc_filter.layoutManager = GridLayoutManager(activity, 2)
        rc_filter.adapter = filterAdapter

        productViewModel.productFilter().observe(this, Observer { response ->
            try {
                if (response != null && response.success()) {

                    filterAdapter.setNewData(response.data().commodityLabelList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    // Reads the user and shop ids again before each request, so a change between calls is picked
    // up. Page 1 replaces the grid and shows an empty view when nothing comes back; later pages
    // append.
    private fun listData() {
        product.userId = UserInfoManager.getUserId()
        product.storeId = ShopInfoManager.getShopId()
        productViewModel.productList(product).observe(this, Observer { response ->
            try {
                if (response != null && response.success()) {
                    totalCount = response.data().count
                    // Only the first page scrolls the grid back to the top; appended pages keep
                    // the position.
                    if (product.pageNo == 1) {
                        typeRightAdapter.setNewData(response.data().commodityList)
                        if (typeRightAdapter.data.size == 0) {
                            typeRightAdapter.emptyView = context?.let {
                                EmptyView(it).setEmptyText("暂无相关数据").setImage(R.mipmap.no_filter_good)
                            }
                        }
                    } else
                        typeRightAdapter.addData(response.data().commodityList)
                    if (product.pageNo == 1)
                        rc_detail_type.smoothScrollToPosition(0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // These calls sit outside the try, so the refresh and load-more spinners stop and
            // loading ends even when the response is null or reading it throws.
            cate_refresh.finishRefresh()
            cate_refresh.finishLoadMore()

            loadingSuccess(ll_content)
        })
    }

    // Returns early while no first-level id is set. It empties the left list at once, and on
    // success selects position 0 and resets the query to the whole first-level category at page 1
    // before loading products.
    private fun secondClassifyList() {
        if (tabSelectId.isEmpty())
            return
        typeAdapter.data.clear()
        typeAdapter.notifyDataSetChanged()
        viewModel.secondClassifyList(FirstIdBean(tabSelectId)).observe(this, Observer { response ->
            try {
                if (response != null && response.success()) {
                    typeAdapter.currentPosition = 0
                    // Synthetic "all" entry at index 0, which the left list's click handler treats
                    // as the whole first-level category.
                    val typeDatas = arrayListOf<Any>(SecondClassifyListEntity.SecondClassify(false, "", "全部", ""))
                    typeDatas.addAll(response.data().secondClassifyList)
                    typeAdapter.setNewData(typeDatas)

                    product.firstClassifyId = tabSelectId
                    product.secondClassifyId = ""
                    product.pageNo = 1
                    listData()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    private fun getSendInfo() {
        // Uses the literal fallback id when the user id is empty; the delivery time from the
        // response is put into the search hint as a number of minutes.
        payViewModel.getSendInfo(SendInfoBean(if (!TextUtils.isEmpty(UserInfoManager.getUserId())) UserInfoManager.getUserId() else "123", ShopInfoManager.getShopId(), "0"))
            .observe(this, Observer { response ->
                try {
                    if (response != null && response.success()) {
                        search_view.setText("${response.data().merchantRules.deliveryTime}分钟为您送上放心酒！")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }
}
