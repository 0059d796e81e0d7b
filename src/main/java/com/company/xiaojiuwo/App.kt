package com.company.xiaojiuwo

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import com.company.xiaojiuwo.manager.AlicloudPushManager
import com.company.xiaojiuwo.manager.BuglyManager
import com.company.xiaojiuwo.manager.UserInfoManager

class App : Application() {

    companion object {
        /**
         * 应用Context（SPUtils、ToastUtils等使用）
         */
        lateinit var context: Context

        /**
         * 扫码得到的邀请码
         */
        var inviteCode: String = ""

        /**
         * 首页当前tab
         */
        var homeTabPosition: Int = 0
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        //按版本注销登录（每个版本只处理一次）
        UserInfoManager.versionLogout(this, true)
        //Bugly
        val isDebug = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        BuglyManager.init(this, isDebug, UserInfoManager.isAgree())
        //推送：先init再register
        AlicloudPushManager.init(this)
        AlicloudPushManager.register(this)
    }
}
