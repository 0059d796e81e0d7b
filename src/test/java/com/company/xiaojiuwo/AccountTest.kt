/*
 * Robolectric tests for the account flows: SMS login from the mine tab, the settings screen's
 * cache, push switch and logout, a failing push request, and account destruction. Each test reads
 * SMS codes from ShopTestSupport.server and opens screens started by an activity through
 * ShopTestSupport.follow. Because requests finish asynchronously, every assertion on server
 * results comes after a waitUntil on the state it depends on.
 */
package com.company.xiaojiuwo

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.company.xiaojiuwo.ShopTestSupport.server
import com.company.xiaojiuwo.ShopTestSupport.settle
import com.company.xiaojiuwo.ShopTestSupport.waitUntil
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.main.MainActivity
import com.company.xiaojiuwo.ui.mine.view.activity.AccountDestroyActivity
import com.company.xiaojiuwo.ui.mine.view.activity.SettingActivity
import com.company.xiaojiuwo.utils.SPUtils
import kotlinx.android.synthetic.main.activity_account_destroy.*
import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.activity_setting.*
import kotlinx.android.synthetic.main.fragment_mine.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * JUnit needs a public rule, so the annotation goes on the Kotlin property's getter.
     */
    @get:Rule
    val shop = ShopRule()

    /**
     * Builds a new SettingActivity through setup() and calls settle() before returning it. Each
     * call therefore shows the state as loaded at that moment.
     */
    private fun settings() = Robolectric.buildActivity(SettingActivity::class.java).setup().get().also { settle() }

    /**
     * Throws if no dialog has been shown yet or if the latest dialog lacks the id.
     */
    private fun dialogClick(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    @Test
    fun loginFromTheMineTabRefusesAWrongCode() {
        val phone = "13300000001"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().tv_tab_mine.performClick()
        assertEquals("登录/注册", main.get().tv_mine_name.text.toString())
        main.get().tv_mine_name.performClick()
        val login = ShopTestSupport.follow(main.get())
        login.et_phone.setText(phone)
        login.tv_get_code.performClick()
        waitUntil { server.smsCode(phone) != null }
        val code = server.smsCode(phone)!!
        // Makes a code that always differs from the real one: add 1, take modulo a million, and
        // pad to six digits. For example, 123456 becomes 123457 and 999999 wraps to 000000.
        login.et_code.setText("%06d".format((code.toInt() + 1) % 1000000))
        login.tv_login.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // A wrong code must neither log the user in nor close the login screen.
        assertFalse(UserInfoManager.isLogin() || login.isFinishing)
        login.et_code.setText(code)
        login.tv_login.performClick()
        waitUntil { login.isFinishing }
        // The login screen must hand RESULT_OK back to its caller as it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals(phone, UserInfoManager.getPhone())
        // The test relies on pause/resume to make the mine tab show the newly logged-in user.
        main.pause().resume()
        waitUntil { main.get().tv_mine_order_count.text.startsWith("待付款 0") }
        // The expected name ends with the same four digits as the phone number.
        assertEquals("用户0001", main.get().tv_mine_name.text.toString())
    }

    @Test
    fun settingsClearCacheSwitchPushAndLogout() {
        ShopTestSupport.login("13300000002")
        // A 4096-byte file under cacheDir makes the shown cache size non-zero before clearing. The
        // check after clearing also confirms that the file itself is deleted.
        val cached = File(RuntimeEnvironment.getApplication().cacheDir, "img").apply { writeBytes(ByteArray(4096)) }
        var s = settings()
        assertNotEquals("0KB", s.tv_cache_size.text.toString())
        s.rl_clear_cache.performClick()
        assertEquals("0M", s.tv_cache_size.text.toString())
        assertFalse(cached.exists())
        // 开关状态由服务器的查询结果决定：新用户为开
        for (on in listOf(false, true)) {
            s.switch_push.performClick()
            settle()
            // The screen is rebuilt on each pass, so the checked state is read again rather than
            // taken from the view that was clicked.
            s = settings()
            assertEquals(on, s.switch_push.isChecked)
        }
        // Logout only happens after the confirm dialog; the settings screen then finishes and the
        // user is no longer logged in.
        s.rl_logout.performClick()
        dialogClick(R.id.tv_dialog_confirm)
        waitUntil { s.isFinishing }
        assertFalse(UserInfoManager.isLogin())
    }

    @Test
    fun aFailedPushRequestPutsTheSwitchBackWithoutResending() {
        ShopTestSupport.login("13300000003")
        val s = settings()
        SPUtils.getInstance().put("userId", "gone") // 服务器上已没有这个用户，推送请求都失败
        // Clears recorded toasts so the count below covers only this click.
        ShadowToast.reset()
        s.switch_push.performClick()
        settle()
        // After the failure the switch is back to checked. Exactly one toast is expected, which
        // the test takes as the request not being sent again.
        assertTrue(s.switch_push.isChecked)
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun destroyAccountWithSmsCode() {
        val phone = "13300000004"
        ShopTestSupport.login(phone)
        val userId = UserInfoManager.getUserId()
        val a = Robolectric.buildActivity(AccountDestroyActivity::class.java).setup().get()
        // Confirming before ticking the agreement only shows a toast.
        a.tv_confirm.performClick()
        assertEquals("请同意协议", ShadowToast.getTextOfLatestToast())
        a.iv_select.performClick()
        a.tv_confirm.performClick()
        // The flow uses two dialogs. The first confirms the destruction. The second has a get-code
        // button that sends the SMS and a confirm button that submits the code.
        dialogClick(R.id.tv_dialog_confirm)
        dialogClick(R.id.tv_get_code)
        waitUntil { server.smsCode(phone) != null }
        // The code is typed into the latest dialog, which is the code dialog.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_code).setText(server.smsCode(phone))
        dialogClick(R.id.tv_dialog_confirm)
        waitUntil { a.isFinishing }
        assertFalse(UserInfoManager.isLogin())
        // Once destruction succeeds, the screen starts MainActivity while it finishes.
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        ShopTestSupport.login(phone)
        // Logging in again with the same phone gives a different user id, showing the old account
        // no longer exists.
        assertNotEquals(userId, UserInfoManager.getUserId())
    }
}
