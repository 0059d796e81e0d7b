/*
 * Phone and SMS-code login screen. init reads optional invite extras from the starting intent, and
 * the click handlers check input before calling getCode or login. A successful code request starts
 * the resend countdown on tv_get_code. A successful login hands the user to UserInfoManager, sets
 * RESULT_OK and closes after a short delay, and onDestroy disposes the countdown.
 */
package com.company.xiaojiuwo.ui.login.view

import android.os.Handler
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.CountDownManager
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.login.entity.request.GetCodeBean
import com.company.xiaojiuwo.ui.login.entity.request.LoginBean
import com.company.xiaojiuwo.ui.login.viewmodel.LoginViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 手机号验证码登录
 */
class LoginActivity : BaseActivity() {

    private val viewModel by lazy { LoginViewModel() }

    private val countDownManager by lazy { CountDownManager() }

    private var inviteCode: String? = null      //type=1（扫码邀请）时传
    // Read only together with inviteCode when type is 1, and null otherwise.
    private var shopId: String? = null
    private var source: String? = null          //登录来源，如首页扫码邀请返现

    override fun setContentView() = R.layout.activity_login

    override fun init() {
        // type defaults to 0 when absent, so the invite extras are read only when the caller
        // passes exactly 1.
        if (intent.getIntExtra("type", 0) == 1) {
            inviteCode = intent.getStringExtra("inviteCode")
            shopId = intent.getStringExtra("shopId")
        }
        // source is read whatever the type is, and may be null.
        source = intent.getStringExtra("source")
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }

        tv_get_code.setOnClickListener {
            val phone = et_phone.text.toString().trim()
            // Only the trimmed length is checked: exactly 11 characters passes, for example
            // "13800000000".
            if (phone.length != 11) {
                ToastUtils.showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            getCode(phone)
        }

        tv_login.setOnClickListener {
            val phone = et_phone.text.toString().trim()
            val code = et_code.text.toString().trim()
            if (phone.length != 11) {
                ToastUtils.showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            if (code.isEmpty()) {
                ToastUtils.showToast("请输入验证码")
                return@setOnClickListener
            }
            login(phone, code)
        }
    }

    private fun getCode(phone: String) {
        // Starts the base loading state; the observer calls finishLoading before anything else, so
        // every outcome clears it.
        loading(false)
        viewModel.smsCode(GetCodeBean(phone)).observe(this) {
            finishLoading()
            try {
                if (it?.success() == true) {
                    ToastUtils.showToast("验证码已发送")
                    // The countdown starts only after the server confirms the send, so a failed
                    // request leaves the button usable.
                    countDownManager.startSendCodeCountDown(tv_get_code)
                } else {
                    // A null response or null message shows no toast.
                    it?.message()?.let { msg -> ToastUtils.showToast(msg) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun login(phone: String, code: String) {
        loading(false)
        // The invite fields and source go along as read in init, and stay null when they were not
        // supplied.
        viewModel.login(LoginBean(phone, code, inviteCode, shopId, source)).observe(this) {
            finishLoading()
            try {
                if (it?.success() == true) {
                    UserInfoManager.loginComplete(this, it.data())
                    // RESULT_OK is set before the delayed finish, so the caller receives it when
                    // this activity closes.
                    setResult(RESULT_OK)
                    // 稍后关闭，让loginComplete发出的购物车数量、会员信息请求在本页返回
                    Handler().postDelayed({ finish() }, 500)
                } else {
                    it?.message()?.let { msg -> ToastUtils.showToast(msg) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Disposing stops the countdown, so it no longer updates tv_get_code after the
            // activity is gone.
            countDownManager.subscribe.dispose()
        } catch (e: Exception) {
            // 未发送过验证码时没有倒计时
        }
    }
}
