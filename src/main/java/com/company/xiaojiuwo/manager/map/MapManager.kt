package com.company.xiaojiuwo.manager.map

import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/**
 * 地图
 */
object MapManager {

    /**
     * 移动地图中心到该位置
     */
    fun moveCamera(map: TencentMap, latitude: Double, longitude: Double) {
        map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(latitude, longitude)))
    }
}
