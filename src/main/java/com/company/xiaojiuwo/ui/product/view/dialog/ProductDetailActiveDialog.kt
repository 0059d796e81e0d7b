/*
 * Shows a product's promotions in a bottom sheet with up to three sections: general activity
 * descriptions, buy-gift products and full-amount gift products. start reads each section's list
 * from the ProductDetailCommodityEntity. It binds a fresh adapter when that list has entries and
 * hides the section when the list is null or empty, so the sheet shows only the promotions the
 * product has. All the work runs inside one try block, and any exception is printed rather than
 * thrown to the caller.
 */
package com.company.xiaojiuwo.ui.product.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.ui.product.adapter.ProductActiveAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailGiveAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailManzengAdapter
import com.company.xiaojiuwo.ui.product.entity.response.ProductDetailCommodityEntity
import com.google.android.material.bottomsheet.BottomSheetDialog

object ProductDetailActiveDialog {

    fun start(context: Context, productInfo: ProductDetailCommodityEntity) {
        try {
            val view =
                LayoutInflater.from(context).inflate(R.layout.dialog_product_detail_active, null)

            val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
            dialog.setContentView(view)

            val ivClose = view.findViewById<ImageView>(R.id.iv_close)
            val rvActive = view.findViewById<RecyclerView>(R.id.recycler_view_active)
            val rvGive = view.findViewById<RecyclerView>(R.id.recycler_view_give)
            val linGiveTitle = view.findViewById<LinearLayout>(R.id.lin_give_title)
            val rvManzengGift = view.findViewById<RecyclerView>(R.id.recycler_view_manzeng_gift)

            // A null list and an empty list both hide this section, one through the run branch and
            // the other through the else branch.
            productInfo.activityDescribes?.let {
                if (it.isNotEmpty()) {
                    // Buy-gift and full-amount-gift activities have their own lists below
                    val list = it.filter {
                        !it.contains("买赠") && !it.contains("满额赠品")
                    }
                    // If every description contains one of the two markers, nothing is left after
                    // filtering and the section is hidden. For example, three descriptions with
                    // one marked leave two rows.
                    if (list.isNotEmpty()) {
                        val adapter = ProductActiveAdapter()
                        rvActive.layoutManager =
                            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        rvActive.adapter = adapter
                        adapter.setNewData(list)
                        rvActive.visibility = View.VISIBLE
                    } else {
                        rvActive.visibility = View.GONE
                    }
                } else {
                    rvActive.visibility = View.GONE
                }
            } ?: run {
                rvActive.visibility = View.GONE
            }


            productInfo.activityAbComms?.let {
                if (it.isNotEmpty()) {
                    rvGive.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    val adapter = ProductDetailGiveAdapter()
                    adapter.buyAGiveBNum = productInfo.buyAGiveBNum
                    rvGive.adapter = adapter
                    // Tapping a gift row opens the detail page of that row's commId; the sheet is
                    // not dismissed and stays under the new page.
                    adapter.setOnItemClickListener { _, _, position ->
                        RouterManager.routerToProductDetailActivity(
                            context,
                            adapter.data[position].commId
                        )
                    }
                    adapter.setNewData(productInfo.activityAbComms)
                    // Only the title block's visibility changes here; rvGive's own visibility is
                    // never set in this method.
                    linGiveTitle.visibility = View.VISIBLE
                } else {
                    linGiveTitle.visibility = View.GONE
                }
            } ?: run {
                linGiveTitle.visibility = View.GONE
            }


            // Same null-or-empty rule as the sections above, but here the list view itself is
            // shown or hidden, since this section has no separate title block.
            productInfo.rulesGiftComms?.let {
                if (it.isNotEmpty()) {
                    rvManzengGift.layoutManager =
                        LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    val adapter = ProductDetailManzengAdapter()
                    rvManzengGift.adapter = adapter
                    adapter.setNewData(productInfo.rulesGiftComms)
                    rvManzengGift.visibility = View.VISIBLE
                } else {
                    rvManzengGift.visibility = View.GONE
                }
            } ?: run {
                rvManzengGift.visibility = View.GONE
            }


            ivClose.setOnClickListener {
                dialog.dismiss()
            }
            // show is the last step, so an exception in any of the binding above leaves the sheet
            // unshown.
            dialog.show()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
