package com.company.xiaojiuwo.ui.groupbuyorder.view

import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.views.TitleBar

/*
 * 团购订单列表Act
 */
class GroupOrderListActivity:BaseActivity() {
    override fun init() {}
    override fun setContentView(): Int = R.layout.activity_group_order_list

    /**
     * Runs the base listener setup first, then makes the title bar's back action close this
     * screen.
     */
    override fun setListener() {
        super.setListener()
        // The toolbar id must exist in activity_group_order_list.
        val toolbar = findViewById<TitleBar>(R.id.toolbar)
        TitleBarManager.backListener(toolbar){
            finish()
        }
    }
}
