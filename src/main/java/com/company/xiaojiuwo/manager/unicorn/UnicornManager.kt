package com.company.xiaojiuwo.manager.unicorn

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

/**
 * 七鱼客服（SDK在此不可用：只保存用户，客服页为提示）
 */
object UnicornManager {

    /**
     * 当前客服用户id，未登录为null
     */
    private var userId: String? = null

    fun setUserInfo(userId: String, nickname: String?, mobile: String?, avatarUrl: String?) {
        this.userId = userId
    }

    fun logout() {
        userId = null
    }

    /**
     * 打开客服页面
     */
    fun openServicePage(activity: FragmentActivity?, title: String, source: String, sourceTitle: String, extra: String?) {
        activity ?: return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage("客服页面暂不可用")
            .setPositiveButton("确定", null)
            .show()
    }
}
