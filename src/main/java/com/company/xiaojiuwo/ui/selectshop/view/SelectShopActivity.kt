/*
 * Two-pane shop picker: the city list comes from ShopCityViewModel, and the shops of the chosen
 * city come from SelectShopViewModel. Once the city list loads, one city is selected
 * automatically, which requests its shops, and each city tap does the same. Tapping a shop saves
 * the current city and the shop, posts the shop to the shared LiveData and closes the page.
 * currentCity and cityAdapter.currentCity are both set only in selectCity, so the highlighted city
 * and the saved city stay the same.
 */
package com.company.xiaojiuwo.ui.selectshop.view

import androidx.recyclerview.widget.LinearLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.CityInfoManager
import com.company.xiaojiuwo.manager.LiveDataManager
import com.company.xiaojiuwo.manager.ShopInfoManager
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.selectshop.adapter.CityAdapter
import com.company.xiaojiuwo.ui.selectshop.adapter.ShopAdapter
import com.company.xiaojiuwo.ui.selectshop.entity.request.ShopListBean
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopCityEntity
import com.company.xiaojiuwo.ui.selectshop.viewmodel.SelectShopViewModel
import com.company.xiaojiuwo.ui.selectshop.viewmodel.ShopCityViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.company.xiaojiuwo.views.EmptyView
import kotlinx.android.synthetic.main.activity_select_shop.*

/**
 * 选择门店：左侧城市，右侧该城市的门店
 */
class SelectShopActivity : BaseActivity() {

    private val viewModel by lazy { SelectShopViewModel() }

    private val cityViewModel by lazy { ShopCityViewModel() }

    private val cityAdapter by lazy { CityAdapter() }

    private val shopAdapter by lazy { ShopAdapter() }

    // Null until selectCity runs; if it is still null when a shop is tapped, only the shop is
    // saved.
    private var currentCity: ShopCityEntity.City? = null

    override fun setContentView() = R.layout.activity_select_shop

    override fun init() {
        rv_city.layoutManager = LinearLayoutManager(this)
        rv_city.adapter = cityAdapter
        rv_shop.layoutManager = LinearLayoutManager(this)
        rv_shop.adapter = shopAdapter
        // 有定位时才显示距离（没有位置时也会发送坐标为0的定位）
        shopAdapter.isRequestLocationSuccess = LiveDataManager.locationInfo.value?.let { it.latitude != 0.0 || it.longitude != 0.0 } == true
        shopAdapter.setEmptyView(EmptyView(this).setEmptyText("该城市暂无门店"))
        getCityList()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }

        cityAdapter.setOnItemClickListener { _, _, position ->
            selectCity(cityAdapter.data[position])
        }

        shopAdapter.setOnItemClickListener { _, _, position ->
            val shop = shopAdapter.data[position]
            // The city is saved only when a shop is chosen, so merely browsing cities changes
            // nothing that is stored.
            currentCity?.let {
                CityInfoManager.saveCityId(it.cityId)
                CityInfoManager.saveCityName(it.cityName)
            }
            ShopInfoManager.saveShopInfo(shop)
            LiveDataManager.postShopInfo(shop)
            finish()
        }
    }

    private fun getCityList() {
        loading(ll_content)
        cityViewModel.shopCity().observe(this) {
            try {
                if (it?.success() == true) {
                    loadingSuccess(ll_content)
                    val cityList = it.data().cityList
                    cityAdapter.setNewData(cityList)
                    // 默认选中已选城市（没选过时存的是空字符串），其次定位城市，都没有则第一个
                    val cityName = cityAdapter.currentCity?.ifEmpty { null } ?: LiveDataManager.locationInfo.value?.city
                    (cityList.firstOrNull { city -> city.cityName == cityName } ?: cityList.firstOrNull())?.let { city ->
                        selectCity(city)
                    }
                } else {
                    loadingFail(ll_content, it?.message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadingFail(ll_content)
            }
        }
    }

    private fun selectCity(city: ShopCityEntity.City) {
        currentCity = city
        cityAdapter.currentCity = city.cityName
        // Redraws the whole city list so the highlight moves from the old city to the new one.
        cityAdapter.notifyDataSetChanged()
        getShopList(city.cityId)
    }

    private fun getShopList(cityId: String) {
        loading(false)
        val location = LiveDataManager.locationInfo.value
        // A missing location sends 0.0 for both coordinates.
        viewModel.shopList(ShopListBean(cityId, location?.longitude ?: 0.0, location?.latitude ?: 0.0)).observe(this) {
            finishLoading()
            try {
                if (it?.success() == true) {
                    shopAdapter.setNewData(it.data().shopList)
                } else {
                    // Clears the shops of the previously selected city, so a failed request shows
                    // the empty view instead of stale shops.
                    shopAdapter.setNewData(null)
                    it?.message()?.let { msg -> ToastUtils.showToast(msg) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
