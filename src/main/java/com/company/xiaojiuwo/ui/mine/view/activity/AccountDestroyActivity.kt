/*
 * Lets the user close their own account once they have ticked an agreement checkbox. The
 * isAgreement flag is shared between the checkbox toggle and the confirm button. Control passes
 * from the confirm button through a confirmation dialog, then a phone verification-code dialog,
 * and only then to accountDestroy. accountDestroy sends the code to MineViewModel. On success it
 * logs the user out, routes to the home screen and closes this activity.
 */
package com.company.xiaojiuwo.ui.mine.view.activity

import android.os.Handler
import android.view.View

import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.listener.OnConfirmClickListener
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.common.view.dialog.CommonDialog
import com.company.xiaojiuwo.ui.common.view.dialog.SendPhoneCodeDialog
import com.company.xiaojiuwo.ui.mine.entity.request.AccountDestroyBean
import com.company.xiaojiuwo.ui.mine.viewmodel.MineViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_account_destroy.*

class AccountDestroyActivity : BaseActivity() {

    private val viewModel by lazy { MineViewModel() }
    // Starts false, so pressing confirm only shows a toast until iv_select has been tapped an odd
    // number of times.
    private var isAgreement = false

    override fun setContentView(): Int {
        return R.layout.activity_account_destroy
    }

    override fun init() {

    }

    override fun setListener() {
        TitleBarManager.backListener(toolbar) { finish() }
        tv_account_destroy_agreement.setOnClickListener {
            RouterManager.routerToAccountDestroyAgreement(this)
        }
        iv_select.setOnClickListener {
            isAgreement = !isAgreement
            iv_select.setImageResource(
                if (isAgreement) R.mipmap.icon_selected
                else R.mipmap.icon_no_select
            )

        }

        tv_confirm.setOnClickListener {
            if (!isAgreement) {
                ToastUtils.showToast("请同意协议")
                return@setOnClickListener
            }
            showAccountDestroyDialog()
        }

    }

    /**
     *注销二次弹窗
     */
    private fun showAccountDestroyDialog() {

        CommonDialog.start(
            this@AccountDestroyActivity, "账号注销成功后，将无法再次登录且无法查看与账户相关的任何信息，确定要注销吗？",
            "注销", "再想想", View.OnClickListener {
                // The code dialog can be reached only through this listener, so the code step
                // always follows the destroy confirmation.
                showSendPhoneCodeDialog()
            }
        )

    }


    /**
     *发送验证码弹窗
     */
    private fun showSendPhoneCodeDialog() {
        // The phone number comes from UserInfoManager.getPhone(), and the String the listener
        // receives is passed to accountDestroy as the captcha.
        SendPhoneCodeDialog.start(this@AccountDestroyActivity, UserInfoManager.getPhone(), OnConfirmClickListener<String> {
            accountDestroy(it)
        })
    }

    private fun accountDestroy(captcha: String) {
        loading(false)
        viewModel.accountDestroy(AccountDestroyBean(captcha = captcha)).observe(this) {
            finishLoading()
            try {
                // A null response counts as failure, because null == true is false; a failure with
                // a null message shows no toast.
                if (it?.success() == true) {
                    // Logout, the toast, routing and finish run 500 ms later through a Handler, so
                    // the activity stays open until then.
                    Handler().postDelayed({
                        UserInfoManager.logout()
                        ToastUtils.showToast("账户注销成功")
                        RouterManager.routerHomeFragment(this@AccountDestroyActivity)
                        finish()
                    }, 500)
                } else it?.message()?.let {
                    ToastUtils.showToast(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
