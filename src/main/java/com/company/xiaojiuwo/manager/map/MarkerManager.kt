package com.company.xiaojiuwo.manager.map

import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions

/**
 * 地图标记
 */
object MarkerManager {

    /**
     * 添加标记，图标水平居中，anchorY为图标纵向锚点（1为底部对准该位置）
     */
    fun addMarker(map: TencentMap, latitude: Double, longitude: Double, iconRes: Int, anchorY: Float) {
        val options = MarkerOptions().position(LatLng(latitude, longitude))
            .icon(BitmapDescriptorFactory.fromResource(iconRes))
            .anchor(0.5f, anchorY)
        map.addMarker(options)
    }
}
