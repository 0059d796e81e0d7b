/*
 * Starts Tencent Bugly with the given debug flag and exposes its upgrade check. When the user has
 * not agreed, it also builds a crash-report user strategy with a fixed device ID inside a try
 * block.
 */
package com.company.xiaojiuwo.manager

import android.content.Context

import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.crashreport.CrashReport

object BuglyManager {

    fun init(
        context: Context,
        isDebug: Boolean,
        isAgree: Boolean
    ) {
        Bugly.init(context, "YOUR_BUGLY_APP_ID", isDebug)
        if (!isAgree) {
            try {
                val strategy = CrashReport.UserStrategy(context)
                val imei = "000000"
                strategy.setDeviceID(imei)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun checkUpgrade() {
        Beta.checkUpgrade()
    }
}
