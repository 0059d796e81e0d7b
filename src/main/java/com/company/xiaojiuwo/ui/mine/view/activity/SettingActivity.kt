/*
 * Shows the app version and cache size, and for a logged-in user the address, account-destroy,
 * logout and push-notification rows. The push switch starts hidden, and pushQuery shows it only
 * after the server returns the current state. It then sends open or close requests and turns the
 * local push channel on or off to match. When a request fails, the switch is flipped back under
 * the isResetting guard, so the revert changes only the local channel. Logging out unbinds the
 * push device and then logs out after 500 ms, whatever the unbind returned.
 */
package com.company.xiaojiuwo.ui.mine.view.activity

import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.lifecycle.Observer
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.AlicloudPushManager
import com.company.xiaojiuwo.manager.BuglyManager
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.address.view.AddressListActivity
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.common.view.dialog.CommonDialog
import com.company.xiaojiuwo.ui.mine.viewmodel.MineViewModel
import com.company.xiaojiuwo.utils.CacheUtils
import com.company.xiaojiuwo.utils.PackageUtils
import com.company.xiaojiuwo.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity() {

    private val viewModel by lazy {
        MineViewModel()
    }

    // 请求失败复位开关时只切换本地通道，不再发请求（否则开、关请求来回重发）
    private var isResetting = false

    override fun init() {
        tv_version_name.text = "v${PackageUtils.getVersionName(this)}"
        tv_cache_size.text = CacheUtils.getTotalCacheSize(this)
        // The push row is not made visible in this branch. pushQuery shows it only if the query
        // succeeds.
        if (UserInfoManager.isLogin()) {
            rl_address.visibility = View.VISIBLE
            rl_account_destroy.visibility = View.VISIBLE
            rl_logout.visibility = View.VISIBLE
            pushQuery()
        } else {
            rl_address.visibility = View.GONE
            rl_switch_push.visibility = View.GONE
            rl_account_destroy.visibility = View.GONE
            rl_logout.visibility = View.GONE
        }
    }

    override fun setContentView() = R.layout.activity_setting

    override fun setListener() {
        TitleBarManager.backListener(toolbar) { finish() }
        rl_address.setOnClickListener {
            if (!UserInfoManager.isLogin()) {
                RouterManager.routerToLoginActivity(this)
                return@setOnClickListener
            }
            startActivity(Intent(this, AddressListActivity::class.java))
        }
        rl_clear_cache.setOnClickListener { clearCache() }
        rl_version.setOnClickListener { BuglyManager.checkUpgrade() }
        rl_account_destroy.setOnClickListener {
            startActivity(Intent(this, AccountDestroyActivity::class.java))
        }
        rl_logout.setOnClickListener { showLogoutDialog() }
    }

    private fun clearCache() {
        loading()
        // The UI reports completion and "0M" whether clearAllCache returns true or false. On
        // false, the same steps run 500 ms later on the row's message queue.
        if (CacheUtils.clearAllCache(this)) {
            ToastUtils.showToast("清理完成")
            tv_cache_size.text = "0M"
            finishLoading()
        } else {
            rl_clear_cache.postDelayed(
                {
                    ToastUtils.showToast("清理完成")
                    tv_cache_size.text = "0M"
                    finishLoading()
                },
                500
            )
        }
    }

    private fun showLogoutDialog() {
        CommonDialog.start(this, "退出登录？", "确定", "取消") {
            unBindPushDevice()
        }
    }

    private fun pushQuery() {
        loading(ll_content)
        viewModel.pushQuery().observe(this, Observer {
            loadingSuccess(ll_content)
            try {
                if (null != it && it.success()) {
                    // State 1 means on, and any other value leaves the switch off. The state is
                    // set before the listener is attached, so this first assignment sends no
                    // pushOpen or pushClose request.
                    switch_push.isChecked = it.data().state == 1
                    rl_switch_push.visibility = View.VISIBLE
                    // Listener is attached only after the initial state is set
                    switch_push.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            if (!isResetting) pushOpen()
                            // The local channel follows the switch right away, before the server
                            // has replied to pushOpen or pushClose.
                            AlicloudPushManager.turnOnPushChannel()
                        } else {
                            if (!isResetting) pushClose()
                            AlicloudPushManager.turnOffPushChannel()
                        }
                    }
                } else {
                    rl_switch_push.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
                rl_switch_push.visibility = View.GONE
            }
        })
    }

    internal fun pushOpen() {
        loading(false)
        viewModel.pushOpen().observe(this, Observer {
            finishLoading()
            try {
                if (null != it && it.success()) {
                    // The switch is already checked at this point, so this assignment changes
                    // nothing and does not run the listener again.
                    switch_push.isChecked = true
                } else {
                    it?.message()?.let { errorMsg ->
                        ToastUtils.showToast(errorMsg)
                    }
                    // Example of a failed open: the flag becomes true, and unchecking the switch
                    // runs the listener. The listener skips pushClose but still calls
                    // turnOffPushChannel, and then the flag is cleared.
                    isResetting = true
                    switch_push.isChecked = false
                    isResetting = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    internal fun pushClose() {
        loading(false)
        viewModel.pushClose().observe(this, Observer {
            finishLoading()
            try {
                if (null != it && it.success()) {
                    switch_push.isChecked = false
                } else {
                    it?.message()?.let { errorMsg ->
                        ToastUtils.showToast(errorMsg)
                    }
                    // This mirrors the failed-open case: re-checking the switch turns the local
                    // channel back on without sending another pushOpen.
                    isResetting = true
                    switch_push.isChecked = true
                    isResetting = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    private fun unBindPushDevice() {
        loading(false)
        viewModel.unBindPushDevice().observe(this, Observer {
            finishLoading()
            // Handler() is tied to the looper of the thread that created it, here the thread
            // running the observer. Logout and finish happen whether or not the unbind request
            // succeeded.
            Handler().postDelayed({
                UserInfoManager.logout()
                finish()
            }, 500)
        })
    }

}
