/*
 * Binds each city row. The row always shows the city name. When that name equals currentCity, the
 * row shows the selected icon and colours the name with the highlight colour. Otherwise the icon
 * is hidden and the name uses the plain dark colour.
 */
package com.company.xiaojiuwo.ui.selectshop.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.CityInfoManager
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopCityEntity

/**
 * 城市列表Adapter
 */
class CityAdapter : BaseQuickAdapter<ShopCityEntity.City, BaseViewHolder>(R.layout.item_city) {

    /**
     * Starts as CityInfoManager's city name. Changing it only affects rows bound afterwards, so
     * the adapter needs a refresh to move the mark.
     */
    var currentCity: String? = CityInfoManager.getCityName()

    override fun convert(helper: BaseViewHolder?, item: ShopCityEntity.City?) {
        helper?.setText(R.id.tv_city_list_adapter_city_name, item?.cityName)
        // This is plain string equality, so a null name also matches a null currentCity.
        if (currentCity == item?.cityName) {
            helper?.setVisible(R.id.iv_city_list_adapter_selected, true)
            helper?.setTextColor(R.id.tv_city_list_adapter_city_name, ContextCompat.getColor(mContext, R.color.color_0d8bf6))
        } else {
            helper?.setVisible(R.id.iv_city_list_adapter_selected, false)
            helper?.setTextColor(R.id.tv_city_list_adapter_city_name, ContextCompat.getColor(mContext, R.color.color_333333))
        }
    }

}
