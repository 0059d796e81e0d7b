/*
 * Shows the order list screen: it supplies the activity_order_list layout, does no setup in init,
 * and wires the toolbar back action to close the activity.
 */
package com.company.xiaojiuwo.ui.order.view.activity

import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import kotlinx.android.synthetic.main.activity_order_list.*

class OrderListActivity : BaseActivity() {
    override fun setContentView(): Int {
        return R.layout.activity_order_list
    }

    override fun init() {

    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }

    }
}
