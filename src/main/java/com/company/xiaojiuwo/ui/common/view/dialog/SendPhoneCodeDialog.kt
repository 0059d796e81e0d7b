/*
 * Shows a dialog that sends an SMS code to the given phone and passes the typed code back through
 * the listener. Each start call keeps its own countdown manager and counting flag in its closure.
 * The flag turns true only after a successful send starts the countdown, and closing the dialog
 * disposes the countdown only in that case. Confirm is refused while the input is blank.
 */
package com.company.xiaojiuwo.ui.common.view.dialog

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.listener.OnConfirmClickListener
import com.company.xiaojiuwo.manager.CountDownManager
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.login.entity.request.GetCodeBean
import com.company.xiaojiuwo.utils.ToastUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * 发送短信验证码弹窗：向phone发送验证码，确定时把输入的验证码交给listener
 */
object SendPhoneCodeDialog {

    fun start(activity: FragmentActivity, phone: String, listener: OnConfirmClickListener<String>) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_send_phone_code, null, false)
        val etCode = view.findViewById<EditText>(R.id.et_code)
        val tvGetCode = view.findViewById<TextView>(R.id.tv_get_code)
        view.findViewById<TextView>(R.id.tv_phone).text = "验证码将发送至 $phone"
        val countDownManager = CountDownManager()
        // Guards the dispose in the dismiss listener; it stays false until a send succeeds.
        var counting = false
        val dialog = MaterialAlertDialogBuilder(activity).setView(view).show()
        dialog.setOnDismissListener {
            if (counting) countDownManager.subscribe.dispose()
        }
        tvGetCode.setOnClickListener {
            // Each tap sends a new request and adds another observer. That observer is tied to the
            // activity's lifecycle, not the dialog's, so a reply that arrives after the dialog
            // closes still runs this block.
            Api.api.smsCode(GetCodeBean(phone)).observe(activity, Observer {
                if (it?.success() == true) {
                    ToastUtils.showToast("验证码已发送")
                    counting = true
                    countDownManager.startSendCodeCountDown(tvGetCode)
                } else {
                    // A null response falls back to a fixed failure text.
                    ToastUtils.showToast(it?.message() ?: "验证码发送失败")
                }
            })
        }
        view.findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<TextView>(R.id.tv_dialog_confirm).setOnClickListener {
            // The input is trimmed, so a code made only of spaces counts as empty and the dialog
            // stays open.
            val code = etCode.text.toString().trim()
            if (code.isEmpty()) {
                ToastUtils.showToast("请输入验证码")
                return@setOnClickListener
            }
            // Closing here fires the dismiss listener above, which stops a running countdown
            // before the code is handed over.
            dialog.dismiss()
            listener.onConfirmClick(code)
        }
    }
}
