/*
 * Collects a name and ID card number, rejects either one if it is blank after trimming, and sends
 * both through MineViewModel for real-name verification. A successful reply stores real-name
 * status "1" in UserInfoManager, shows a toast and closes the screen with RESULT_OK. A failed
 * reply only shows the server's message and leaves the form open for another try.
 */
package com.company.xiaojiuwo.ui.mine.view.activity

import android.app.Activity
import android.view.Window
import androidx.lifecycle.Observer
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.mine.entity.request.RealNameAuthBean
import com.company.xiaojiuwo.ui.mine.viewmodel.MineViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_real_name_auth.*

class RealNameAuthActivity : BaseActivity() {

    private val viewModel by lazy {
        MineViewModel()
    }

    override fun init() {

    }

    override fun resetTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun setContentView() = R.layout.activity_real_name_auth

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
        tv_cancel.setOnClickListener { finish() }
        tv_confirm.setOnClickListener {
            // Trimming makes input that is only spaces count as empty, so it fails the checks
            // below instead of being sent.
            val name = et_name.text.toString().trim()
            val cardNumber = et_card_number.text.toString().trim()
            if (name.isEmpty()) {
                ToastUtils.showToast("请输入姓名")
                return@setOnClickListener
            }
            if (cardNumber.isEmpty()) {
                ToastUtils.showToast("请输入身份证号码")
                return@setOnClickListener
            }
            realNameAuth(name, cardNumber)
        }
    }

    private fun realNameAuth(name: String, cardNumber: String) {
        loading(false)
        // The loading indicator shown just before this call is dismissed first thing in the
        // observer, on success and on failure alike.
        viewModel.realNameAuth(RealNameAuthBean(name = name, cardNumber = cardNumber)).observe(this, Observer {
            finishLoading()
            try {
                // A null response is handled as a failure, and a failure with no message shows no
                // toast at all.
                if (null != it && it.success()) {
                    UserInfoManager.saveRealNameStatus("1")
                    ToastUtils.showToast("实名认证成功")
                    // The result is set before finish() so that it goes back to the activity that
                    // started this one.
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    it?.message()?.let { errorMsg -> ToastUtils.showToast(errorMsg) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    // Back, cancel and a successful submission all close the screen through this override, so none
    // of them plays an exit animation.
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

}
