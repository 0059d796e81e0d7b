/*
 * Displays delivery tracking for one order. The order id from the intent drives a request through
 * OrderViewModel, and the observed result fills in the estimated delivery time, a route list in
 * the RecyclerView adapter and markers on the map view. The first load uses the content-area
 * loading state, while a refresh from the refresh icon uses the general one. Each matching
 * activity lifecycle callback is forwarded to the map view after the superclass call.
 */
package com.company.xiaojiuwo.ui.order.view.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.map.MapManager
import com.company.xiaojiuwo.manager.map.MarkerManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.order.adapter.OrderSendTrackAdapter
import com.company.xiaojiuwo.ui.order.entity.request.OrderIdBean
import com.company.xiaojiuwo.ui.order.viewmodel.OrderViewModel
import com.company.xiaojiuwo.utils.TimeUtils
import com.company.xiaojiuwo.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_order_send_track.*

/**
 * @Describe 物流跟踪
 */
class OrderSendTrackActivity : BaseActivity() {
    // Created on first access, then reused so that the initial load and every refresh go through
    // the same view model instance.
    private val viewModel by lazy {
        OrderViewModel()
    }
    private var orderId = ""
    private val adapter by lazy {
        OrderSendTrackAdapter()
    }

    override fun setContentView(): Int {
        return R.layout.activity_order_send_track
    }

    override fun init() {
        // Read once here and stored, so the refresh click requests the same order without reading
        // the intent again.
        orderId = intent.getStringExtra("orderId")
        rc_order_send_track.layoutManager = LinearLayoutManager(this)
        rc_order_send_track.adapter = adapter
        // Passing true selects the content-area loading state for this initial fetch.
        getOrderTrackInfo(orderId, true)
    }

    override fun setListener() {
        super.setListener()
        iv_back.setOnClickListener {
            finish()
        }
        iv_refresh.setOnClickListener {
            getOrderTrackInfo(orderId, false)
        }
    }


    /**
     * 获取物流信息
     */
    private fun getOrderTrackInfo(orderId: String, isFirstLoading: Boolean) {
        // isFirstLoading decides both which loading indicator starts here and which one is ended
        // when the result arrives, so the two choices must stay paired.
        if (isFirstLoading) {
            loading(rl_content)
        } else {
            loading()
        }
        viewModel.getOrderTrack(OrderIdBean(orderId)).observe(this) {
            // The loading state ends before the result is inspected, so it ends on success, on
            // failure and when an exception is thrown below.
            if (isFirstLoading) {
                loadingSuccess(rl_content)
            } else {
                finishLoading()
            }
            try {
                if (it?.success() == true) {
                    if (!it.data().predictTime.isNullOrEmpty()) {
                        // Reduces the full timestamp to hour and minute, so a value ending in
                        // 14:35:20 is shown as 14:35.
                        tv_delivery_time.text = TimeUtils.getDateFormat(
                            it.data().predictTime!!,
                            "yyyy-MM-dd HH:mm:ss",
                            "HH:mm"
                        )
                        ll_delivery_time.visibility = View.VISIBLE
                    } else {
                        ll_delivery_time.visibility = View.GONE
                    }
                    // Replaces the rows shown in the route list with the routes from this result.
                    adapter.setNewData(it.data().carrierRouteList)


                    // Removes the markers left by the previous result, so a refresh does not stack
                    // duplicates on the map.
                    mapview.map.clearAllOverlays()
                    // Both courier coordinates must be non-empty; if either is missing, the camera
                    // centers on the station instead and no courier marker is drawn.
                    if (!it.data().latitude.isNullOrEmpty() && !it.data().longitude.isNullOrEmpty()) {//快递员存在,显示快递员位置
                        MapManager.moveCamera(
                            mapview.map,
                            it.data().latitude!!.toDouble(),
                            it.data().longitude!!.toDouble()
                        )
                        MarkerManager.addMarker(
                            mapview.map,
                            it.data().latitude!!.toDouble(),
                            it.data().longitude!!.toDouble(),
                            R.mipmap.icon_deliveryman,
                            1f
                        )
                    } else {
                        MapManager.moveCamera(
                            mapview.map,
                            it.data().stationLatitude.toDouble(),
                            it.data().stationLongitude.toDouble()
                        )
                    }
                    // The station and consignee markers are added after either branch, so they
                    // appear whether or not a courier position was returned.
                    MarkerManager.addMarker(
                        mapview.map,
                        it.data().stationLatitude.toDouble(),
                        it.data().stationLongitude.toDouble(),
                        R.mipmap.icon_order_track_shop, 1f
                    )
                    MarkerManager.addMarker(
                        mapview.map,
                        it.data().consigneeLatitude.toDouble(),
                        it.data().consigneeLongitude.toDouble(),
                        R.mipmap.icon_order_track_receive, 1f
                    )
                } else {
                    // On failure, a toast is shown only when a message exists, and the delivery
                    // time, route list and map keep their previous contents.
                    it?.message()?.let { message ->
                        ToastUtils.showToast(message)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Forwarding each lifecycle callback keeps the map view in step with the activity's own
    // lifecycle.
    override fun onStart() {
        super.onStart()
        mapview.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapview.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapview.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapview.onStop()
    }

    override fun onRestart() {
        super.onRestart()
        mapview.onRestart()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapview.onDestroy()
    }
}
