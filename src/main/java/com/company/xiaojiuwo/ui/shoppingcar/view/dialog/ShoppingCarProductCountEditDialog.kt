/*
 * Opens a quantity dialog for a cart item. Minus and plus only rewrite the text field, and confirm
 * checks that the value is between 1 and the item's qty before dismissing and passing the value to
 * onConfirm. The dialog sends nothing to the server itself.
 */
package com.company.xiaojiuwo.ui.shoppingcar.view.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.CommodityX
import com.company.xiaojiuwo.utils.ToastUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * 购物车修改商品数量：数量在1到库存之间，确定时回调新数量
 */
object ShoppingCarProductCountEditDialog {

    fun start(activity: Activity, item: CommodityX, onConfirm: (Int) -> Unit) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_shopping_car_count_edit, null, false)
        val etCount = view.findViewById<EditText>(R.id.et_count)
        etCount.setText(item.commodityNumber)
        etCount.setSelection(etCount.text.length)
        // 空或非数字按0处理
        fun count() = etCount.text.toString().toIntOrNull() ?: 0
        view.findViewById<TextView>(R.id.tv_count_minus).setOnClickListener {
            // Minus stops at 1 and never goes below it.
            if (count() > 1) etCount.setText((count() - 1).toString())
        }
        view.findViewById<TextView>(R.id.tv_count_plus).setOnClickListener {
            // Plus has no upper limit; the qty limit is checked only on confirm.
            etCount.setText((count() + 1).toString())
        }
        val dialog = MaterialAlertDialogBuilder(activity).setView(view).show()
        view.findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<TextView>(R.id.tv_dialog_confirm).setOnClickListener {
            val count = count()
            when {
                count < 1 -> ToastUtils.showToast("购买数量最小为1")
                // Example: with qty "10", 12 shows the limit toast and 10 is accepted. A qty that
                // is not an integer makes toInt throw.
                count > item.qty.toInt() -> ToastUtils.showToast("您最多只能购买${item.qty}产品")
                else -> {
                    dialog.dismiss()
                    // The dialog closes before the callback runs.
                    onConfirm(count)
                }
            }
        }
    }
}
