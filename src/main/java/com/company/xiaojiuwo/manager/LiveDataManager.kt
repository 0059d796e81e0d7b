package com.company.xiaojiuwo.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.company.xiaojiuwo.ui.common.entity.LocationBean
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopEntity

/**
 * 全局共享数据
 */
object LiveDataManager {

    private val firstClassifyIdData = MutableLiveData<String>()
    private val shopInfoData = MutableLiveData<ShopEntity>()
    private val locationInfoData = MutableLiveData<LocationBean>()
    private val shoppingCarCountData = MutableLiveData<String?>()
    private val commodityIdData = MutableLiveData<String?>()

    /**
     * 分类页选中的一级分类id
     */
    val firstClassifyId: LiveData<String> = firstClassifyIdData

    /**
     * 当前门店
     */
    val shopInfo: LiveData<ShopEntity> = shopInfoData

    /**
     * 定位信息
     */
    val locationInfo: LiveData<LocationBean> = locationInfoData

    /**
     * 商品详情当前商品id
     */
    val commodityId: LiveData<String?> = commodityIdData

    /**
     * 购物车数量
     */
    fun getShoppingCarCount(): LiveData<String?> = shoppingCarCountData

    fun postShoppingCarCount(count: String?) = shoppingCarCountData.postValue(count)

    fun postShopInfo(shopInfo: ShopEntity) = shopInfoData.postValue(shopInfo)

    fun postCommodityId(commodityId: String?) = commodityIdData.postValue(commodityId)

    fun postFirstClassifyId(firstClassifyId: String) = firstClassifyIdData.postValue(firstClassifyId)

    fun postLocationInfo(locationInfo: LocationBean) = locationInfoData.postValue(locationInfo)
}
