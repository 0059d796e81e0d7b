/*
 * Stores the logged-in user's profile in SPUtils and drives the login and logout flows.
 * loginComplete saves the profile, hands it to UnicornManager, requests the cart count and VIP
 * info, then posts a sticky push event. logout writes empty strings to every profile key, posts a
 * cart count of "0" and logs out of UnicornManager. Login state comes only from the stored userId
 * being non-empty, so clearing that key is what ends the session. versionLogout forces one logout
 * per app version code and remembers this with a per-version flag.
 */
package com.company.xiaojiuwo.manager

import android.content.Context
import com.company.xiaojiuwo.manager.unicorn.UnicornManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.common.entity.LocalEvent
import com.company.xiaojiuwo.ui.common.manager.CommonRequestManager
import com.company.xiaojiuwo.ui.login.entity.response.UserEntity
import com.company.xiaojiuwo.utils.PackageUtils
import com.company.xiaojiuwo.utils.SPUtils
import org.greenrobot.eventbus.EventBus

/**
 * 用户信息数据处理
 */
object UserInfoManager {
    /**
     * 更新用户数据，用户数据保存起来
     */
    private fun saveUserInfo(data: UserEntity) {
        saveUserId(data.userId)
        // An empty or null nickname falls back to the mobile number, so the stored name is
        // non-empty whenever the mobile is.
        saveNickname(if (data.nickname.isNullOrEmpty()) data.mobile else data.nickname)
        savePhone(data.mobile)
        saveAvatarUrl(data.avatarUrl)
        saveUserCode(data.userCode)
        //实名认证状态	1:已认证
        // A null authState is skipped by saveRealNameStatus, so the previously stored status
        // stays. VIP status is not written here.
        saveRealNameStatus(data.authState)
    }

    /**
     * 清空用户数据（注销时清空用户数据）
     */
    private fun clearUserInfo() {
        // Writing "" here makes isLogin return false from now on.
        saveUserId("")
        saveNickname("")
        savePhone("")
        saveAvatarUrl("")
        saveUserCode("")
        saveRealNameStatus("")
        // VIP status is cleared here even though saveUserInfo never writes it, so isVip stays
        // false until saveVipStatus is called again.
        saveVipStatus("")
    }

    /**
     * 是否登录
     */
    fun isLogin(): Boolean {
        val userId = SPUtils.getInstance().getString("userId")
        // Any non-empty stored userId counts as logged in; its value is not checked.
        return userId!!.isNotEmpty()
    }

    /**
     * 登录成功处理
     */
    fun loginComplete(activity: BaseActivity, userInfo: UserEntity) {
        //保存用户信息
        saveUserInfo(userInfo)
        //七魚設置用戶信息
        UnicornManager.setUserInfo(
            userInfo.userId,
            userInfo.nickname,
            userInfo.mobile,
            userInfo.avatarUrl
        )
        //获取购物车数量
        CommonRequestManager.getShoppingCarTotalCount(activity)
        //获取会员信息
        CommonRequestManager.getVipInfo(activity)
        //"push_event"写入事件总线
        // The event is posted sticky, so subscribers that register later still receive it.
        EventBus.getDefault().postSticky(LocalEvent<Any>(LocalEvent.push_event))
    }

    /**
     * 注销
     */
    fun logout() {
        clearUserInfo()
        //更新购物车数量
        LiveDataManager.postShoppingCarCount("0")
        //七鱼注销
        UnicornManager.logout()
    }

    private fun saveUserId(userId: String) {
        SPUtils.getInstance().put("userId", userId)
    }

    fun getUserId(): String {
        return SPUtils.getInstance().getString("userId").toString()
    }

    private fun saveNickname(nickname: String) {
        SPUtils.getInstance().put("username", nickname)
    }

    fun getNickname(): String {
        val username = SPUtils.getInstance().getString("username")
        // An empty stored name falls back to the stored phone; otherwise the same key is read a
        // second time.
        return if (username.isNullOrEmpty()) {
            getPhone()
        } else {
            SPUtils.getInstance().getString("username").toString()
        }
    }

    private fun savePhone(phone: String) {
        SPUtils.getInstance().put("USERMOBILE", phone)
    }

    fun getPhone(): String {
        return SPUtils.getInstance().getString("USERMOBILE").toString()
    }

    private fun saveAvatarUrl(avatarUrl: String) {
        SPUtils.getInstance().put("useravatarurl", avatarUrl)
    }

    fun getUserAvatarUrl(): String {
        return SPUtils.getInstance().getString("useravatarurl").toString()
    }

    private fun saveUserCode(userCode: String) {
        SPUtils.getInstance().put("user_Code", userCode)
    }

    fun getUserCode(): String {
        return SPUtils.getInstance().getString("user_Code").toString()
    }

    /**
     * 实名认证状态
     */
    fun saveRealNameStatus(realNameStatus: String?) {
        // null leaves the stored value unchanged, while "" overwrites it, which is how
        // clearUserInfo resets it.
        if (realNameStatus == null) {
            return
        }
        SPUtils.getInstance().put("user_real_name_status", realNameStatus)
    }

    fun getRealNameStatus(): String {
        return SPUtils.getInstance().getString("user_real_name_status").toString()
    }

    fun isRealName(): Boolean {
        // Only the exact string "1" counts as verified.
        return getRealNameStatus() == "1"
    }

    /**
     * vip 状态
     */
    fun saveVipStatus(vipStatus: String) {
        SPUtils.getInstance().put("user_vip_status", vipStatus)
    }

    fun getVipStatus(): String {
        return SPUtils.getInstance().getString("user_vip_status").toString()
    }

    fun isVip(): Boolean {
        // Only the exact string "1" counts as VIP.
        return getVipStatus() == "1"
    }

    /**
     * 是否同意 了 使用说明
     */
    fun saveAgree(isAgreement: Boolean) {
        SPUtils.getInstance().put("user_agreement", isAgreement)
    }

    fun isAgree(): Boolean {
        // This returns false until saveAgree has been called.
        return SPUtils.getInstance().getBoolean("user_agreement", false)
    }

    /**
     * 按版本注销登录（每个版本只处理一次）
     */
    fun versionLogout(context: Context, isLogout: Boolean) {
        if (!isLogout) return
        // The flag key is tied to the version code; for example, version 12 gives
        // "version_logout_12", so a flag saved by another version does not count.
        val key = "version_logout_" + PackageUtils.getVersionCode(context)
        // When no one is logged in, the flag is still set, so a later login within this version is
        // not forced out.
        if (!isLogin()) {
            //没有登录
            SPUtils.getInstance().put(key, true)//保存登出标记
            return
        }
        val versionLogout = SPUtils.getInstance().getBoolean(key)
        if (!versionLogout) {
            // The unpush event is posted before the profile is cleared, and the flag is written
            // only afterwards, so this branch runs at most once per version.
            EventBus.getDefault().postSticky(LocalEvent<Any>(LocalEvent.unpush_event))
            logout()
            SPUtils.getInstance().put(key, true) //保存登出标记
        }
    }


}
