/*
 * Shows the evaluations of one product: init passes the commodityId extra to the
 * ProductEvaluationListFragment in the layout, and the toolbar back action closes the screen.
 */
package com.company.xiaojiuwo.ui.product.view.activity

import android.util.Log
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.product.view.fragment.ProductEvaluationListFragment

class ProductEvaluationListActivity :BaseActivity(){
    override fun init() {
        var commodityId = intent.getStringExtra("commodityId")
        Log.d("devlog",commodityId)
        // The layout from setContentView must hold a ProductEvaluationListFragment under
        // R.id.fragment, or this cast throws.
        var fragment = supportFragmentManager.findFragmentById(R.id.fragment) as ProductEvaluationListFragment
        fragment.setCommodityId(commodityId)


    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(findViewById(R.id.toolbar)) {
            finish()
        }
    }

    /**
     * The init lookup depends on this layout containing the fragment.
     */
    override fun setContentView(): Int {
        return R.layout.activity_product_evaluation_list
    }


}
