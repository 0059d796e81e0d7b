/*
 * Shows a one-off image hint dialog: start inflates the layout, sets the given image, shows it as
 * a MaterialAlertDialog and then wires both clicks to the dialog it just showed.
 */
package com.company.xiaojiuwo.ui.invitegetmoney.view.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.listener.OnConfirmClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * 图片提示框：点击图片关闭并回调，点击关闭按钮只关闭
 */
object ImageHintDialog {

    fun start(activity: Activity, imageRes: Int, listener: OnConfirmClickListener<View>) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_image_hint, null, false)
        val ivImage = view.findViewById<ImageView>(R.id.iv_hint_image)
        ivImage.setImageResource(imageRes)
        val dialog = MaterialAlertDialogBuilder(activity).setView(view).show()
        // The window background is cleared so that only the layout itself shows around the image,
        // not the default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view.findViewById<ImageView>(R.id.iv_hint_close).setOnClickListener { dialog.dismiss() }
        // Dismisses first, then calls the listener with the clicked image view.
        ivImage.setOnClickListener {
            dialog.dismiss()
            listener.onConfirmClick(it)
        }
    }
}
