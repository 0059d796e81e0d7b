/*
 * Keeps the currently selected shop in SPUtils key-value storage and reads it back as strings.
 * saveShopInfo writes every field under its own key, and each getter reads exactly one of those
 * keys, so getters return whatever the last save stored. The shop-type and opening-hours checks
 * are built on top of those getters. getDefaultShop builds a fixed sample shop in memory; it is
 * stored only if a caller passes it to saveShopInfo.
 */
package com.company.xiaojiuwo.manager

import android.text.TextUtils
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopEntity
import com.company.xiaojiuwo.utils.SPUtils
import com.company.xiaojiuwo.utils.TimeUtils

/**
 * 店铺相关数据
 */
object ShopInfoManager {

    fun saveShopInfo(shopInfo: ShopEntity) {
        SPUtils.getInstance().put("shopID", shopInfo.shopId)
        SPUtils.getInstance().put("shoplatitude", shopInfo.latitude)
        SPUtils.getInstance().put("shoplongitude", shopInfo.longitude)
        SPUtils.getInstance().put("shopname", shopInfo.shopName)
        SPUtils.getInstance().put("shopphone", shopInfo.tel)
        SPUtils.getInstance().put("shopaddress", shopInfo.shopAddress)
        SPUtils.getInstance().put("shopdistance", shopInfo.kilometer)
        // A null or empty start time is stored as the empty string, and the end time below is
        // handled the same way, so the time keys are always written.
        val startTime = if (TextUtils.isEmpty(shopInfo.startTime)) "" else shopInfo.startTime//店铺开始时间
        SPUtils.getInstance().put("start_time", startTime)
        val endTime = if (TextUtils.isEmpty(shopInfo.endTime)) "" else shopInfo.endTime//店铺结束时间
        SPUtils.getInstance().put("end_time", endTime)
        //加盟商类型
        SPUtils.getInstance().put("shop_type", shopInfo.shopType)
    }

    /**
     * Each getter's key must match the one written in saveShopInfo exactly; here "shopID" pairs
     * with the first put above.
     */
    fun getShopId(): String {
        return SPUtils.getInstance().getString("shopID").toString()
    }

    fun getShopLatitude(): String {
        return SPUtils.getInstance().getString("shoplatitude").toString()
    }

    fun getShoplongitude(): String {
        return SPUtils.getInstance().getString("shoplongitude").toString()
    }

    fun getShopName(): String {
        return SPUtils.getInstance().getString("shopname").toString()
    }

    fun getShopPhone(): String {
        return SPUtils.getInstance().getString("shopphone").toString()
    }

    fun getShopAddress(): String {
        return SPUtils.getInstance().getString("shopaddress").toString()
    }

    fun getShopDistance(): String {
        return SPUtils.getInstance().getString("shopdistance").toString()
    }

    /**
     * 获取店铺开始时间
     */
    fun getShopStartTime(): String {
        return SPUtils.getInstance().getString("start_time").toString()
    }

    /**
     * 获取店铺结束时间
     */
    fun getShopEndTime(): String {
        return SPUtils.getInstance().getString("end_time").toString()
    }

    /**
     * 加盟商类型 获取
     */
    fun getShopType(): String {
        return SPUtils.getInstance().getString("shop_type").toString()
    }

    /**
     * 加盟商类型 是否为 2
     */
    fun isShopTypeJoinBusiness(): Boolean {
        // This is a plain string comparison, so a stored value such as "02" or " 2" does not
        // count.
        return getShopType() == "2"
    }

    /**
     * 当前时间是否在开始时间与结束时间之间
     */
    fun isNowAtOpenTime(): Boolean {
        val startTime = getShopStartTime()
        val endTime = getShopEndTime()
        // The stored strings are passed on unchanged, so an empty time saved by saveShopInfo
        // reaches TimeUtils.currentTime as is; only a result of exactly 0 counts as open.
        return TimeUtils.currentTime(startTime, endTime) == 0
    }

    /**
     * 模拟店铺数据
     */
    fun getDefaultShop(): ShopEntity {
        // Every value here is a fixed literal, and nothing is written to storage.
        return ShopEntity(
            kilometer = "5.0",
            isCheck = true,
            remoteDistance = "",
            latitude = "45.749897",
            actualDeliveryFee = "5.0",
            longitude = "126.683040",
            shopAddress = "示例省示例市示例区示例路1号",
            organizationId = "2d7e2407a14642ba9a94d83d599384f1",
            organizeCode = "01010601",
            shopName = "示例店",
            minPriceLimit = "5.0",
            deliveryFee = "5.0",
            tel = "000-00000000",
            startTime = "9:00",
            endTime = "20:00",
            shopType = "1"
        )
    }

    /**
     * 默认 店铺名称
     */
    fun getDefaultShopName(): String {
        // A whole new sample ShopEntity is built on each call just to read its name.
        return getDefaultShop().shopName
    }

}
