/*
 * Shows a dialog pinned to the top of the screen that lists shops. Its header shows the name of
 * the given selected shop, and a vertical RecyclerView holds the list. Tapping a row closes the
 * dialog and passes that row's shop to the confirm listener. Tapping the top area closes it
 * without confirming.
 */
package com.company.xiaojiuwo.ui.promotesales.view.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.listener.OnConfirmClickListener
import com.company.xiaojiuwo.ui.promotesales.adapter.PromoteSalesShopAdapter
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopEntity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object PromoteSalesShopSelectDialog {

    fun start(
        context: Context,
        shopList: List<ShopEntity>,
        selectedShop: ShopEntity,
        onConfirmClickListener: OnConfirmClickListener<ShopEntity>
    ) {
        val dialogView: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_promote_sales_shop_select, null, false)
        val shopNameTv: TextView = dialogView.findViewById(R.id.tv_shop_name)
        val rlTop: RelativeLayout = dialogView.findViewById(R.id.rl_top)
        val shopRv: RecyclerView = dialogView.findViewById(R.id.rv_shops)
        shopNameTv.text = selectedShop.shopName
        shopRv.layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        val adapter = PromoteSalesShopAdapter()
        shopRv.adapter = adapter
        adapter.setNewData(shopList)
        // The reference is a nullable var so both click handlers can clear it after dismissing.
        // show() builds and displays the dialog, so its window exists for the calls below.
        var dialog: AlertDialog? =
            MaterialAlertDialogBuilder(context)
                .setView(dialogView)
                .show()
        val window = dialog!!.window!!
        // This replaces the default dialog background with a transparent one, and gravity TOP
        // places the dialog at the top of the screen.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.TOP)
        // Closing by the top area also clears the reference, so a later row click finds null and
        // does nothing.
        rlTop.setOnClickListener {
            dialog?.dismiss()
            dialog = null
        }
        // The dialog reference is cleared so a second click cannot confirm twice
        adapter.setOnItemClickListener { _, _, position ->
            dialog?.let {
                it.dismiss()
                dialog = null
                // The shop is looked up by position in adapter.data, which was filled from
                // shopList by setNewData above.
                onConfirmClickListener.onConfirmClick(adapter.data[position])
            }
        }
    }

}
