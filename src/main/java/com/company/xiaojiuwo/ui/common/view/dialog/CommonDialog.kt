/*
 * Builds and shows a Material dialog from a custom layout, with content, a confirm button and
 * optionally a title and a cancel button. The three short overloads all delegate to the
 * six-argument one with a null title, so only that one can show a title. Confirm closes the dialog
 * and then forwards the click to the listener, if there is one. Cancel only closes the dialog.
 */
package com.company.xiaojiuwo.ui.common.view.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.company.xiaojiuwo.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * 通用提示框：标题、内容、确定/取消，确定时回调listener
 */
object CommonDialog {

    /**
     * With no cancel text and no listener, the dialog has a single confirm button that only closes
     * it.
     */
    fun start(activity: Activity, content: String, confirmText: String) =
        start(activity, null, content, confirmText, null, null)

    fun start(activity: Activity, content: String, confirmText: String, listener: View.OnClickListener) =
        start(activity, null, content, confirmText, null, listener)

    /**
     * The only short overload that shows a cancel button. The listener still runs only on confirm.
     */
    fun start(activity: Activity, content: String, confirmText: String, cancelText: String, listener: View.OnClickListener) =
        start(activity, null, content, confirmText, cancelText, listener)

    fun start(
        activity: Activity,
        title: String?,
        content: String,
        confirmText: String,
        cancelText: String?,
        listener: View.OnClickListener?
    ) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_common, null, false)
        val tvTitle = view.findViewById<TextView>(R.id.tv_dialog_title)
        val tvCancel = view.findViewById<TextView>(R.id.tv_dialog_cancel)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_dialog_confirm)
        view.findViewById<TextView>(R.id.tv_dialog_content).text = content
        tvTitle.text = title
        // A null title and an empty title both hide the title view.
        tvTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        // 没有取消文案时只显示确定
        tvCancel.text = cancelText
        tvCancel.visibility = if (cancelText.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvConfirm.text = confirmText
        // show() creates and displays the dialog and returns it, so the button handlers below can
        // close it.
        val dialog = MaterialAlertDialogBuilder(activity).setView(view).show()
        tvCancel.setOnClickListener { dialog.dismiss() }
        tvConfirm.setOnClickListener {
            // The dialog is closed before the listener runs. The listener receives the clicked
            // confirm view.
            dialog.dismiss()
            listener?.onClick(it)
        }
    }
}
