/*
 * Shows a dialog after a group purchase succeeds with the participant count. Tapping the share row
 * closes it and shares a WeChat mini-program card. The card uses the image path joined to the base
 * image URL and a group page path built from the current user id and the instance id.
 */
package com.company.xiaojiuwo.ui.groupbuy.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.config.H5Config
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.manager.wechat.WeChatManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 *description : 提示框（拼团成功后分享）
 */
object GroupSucceedDialog {

    fun start(
        context: Context,
        imageUrl: String,
        personCount: String,
        instanceId: String
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_group_succeed, null, false)
        view.findViewById<TextView>(R.id.tv_person_count).text = personCount
        var dialog: AlertDialog? = MaterialAlertDialogBuilder(context)
            .setView(view)
            .show()
        view.findViewById<LinearLayout>(R.id.ll_share).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Clearing dialog to null after the first tap makes the share run at most once,
                // even if the row is tapped again before the dismissal finishes.
                if (dialog != null) {
                    dialog!!.dismiss()
                    dialog = null
                    WeChatManager.shareToWeChatMiniProgram(
                        context,
                        "${AppConfig.imageBaseUrl}${imageUrl}",
                        H5Config.getGroupPath(UserInfoManager.getUserId(),instanceId),
                        "您的好友正在小酒喔快喝参与拼团购酒活动，一起拼更优惠！",
                        ""
                    )
                }
            }
        })
    }

}
