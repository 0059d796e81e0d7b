/*
 * Lists group-buy orders vertically and sends a row's pay or receipt button tap to the payment or
 * pick-up code screen. init attaches the adapter before requesting the list, so results land in an
 * adapter already on screen. Each tap reads the order at the tapped position from the adapter's
 * current data.
 */
package com.company.xiaojiuwo.ui.groupbuyorder.view

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.groupbuyorder.adapter.GroupOrderAdapter
import com.company.xiaojiuwo.ui.groupbuyorder.entity.request.GroupOrderListBean
import com.company.xiaojiuwo.ui.groupbuyorder.viewmodel.GroupOrderViewModel
import com.company.xiaojiuwo.ui.order.view.activity.PickUpCodeActivity
import com.company.xiaojiuwo.ui.topay.view.activity.PayActivity
import com.company.xiaojiuwo.utils.TimeUtils
import com.company.xiaojiuwo.views.TitleBar
import kotlinx.android.synthetic.main.activity_group_order_list.*

/*
 * 团购订单列表Act
 */
class GroupOrderListActivity:BaseActivity() {
    private val adapter = GroupOrderAdapter()

    override fun init() {
        rv_group_order.layoutManager = LinearLayoutManager(this)
        rv_group_order.adapter = adapter
        adapter.setOnItemChildClickListener { _, view, position ->
            val order = adapter.data[position]
            when (view.id) {
                // Payment receives the order id, the fixed type "10", the amount as a float, and a
                // pay time computed from the order date and the current time in milliseconds as a
                // string.
                R.id.tvPay -> startActivity(Intent(this, PayActivity::class.java).putExtra("orderId", order.orderId)
                    .putExtra("orderType", "10").putExtra("payAmount", order.orderAmount.toFloat())
                    .putExtra("payTime", TimeUtils.currentTimeLastHalfHour(order.orderDate, System.currentTimeMillis().toString())))
                R.id.tvReceipt -> startActivity(Intent(this, PickUpCodeActivity::class.java).putExtra("orderId", order.orderId))
            }
        }
        // Only a successful response replaces the rows; any exception while reading it is printed,
        // and the previous list stays shown.
        GroupOrderViewModel().groupBuyingOrderList(GroupOrderListBean()).observe(this) {
            try {
                if (it?.success() == true) adapter.setNewData(it.data().list)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    override fun setContentView(): Int = R.layout.activity_group_order_list

    override fun setListener() {
        super.setListener()
        val toolbar = findViewById<TitleBar>(R.id.toolbar)
        // The back arrow closes this screen.
        TitleBarManager.backListener(toolbar){
            finish()
        }
    }
}
