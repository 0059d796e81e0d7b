package com.company.xiaojiuwo.ui.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponseEntity
import com.company.xiaojiuwo.ui.login.entity.request.GetCodeBean
import com.company.xiaojiuwo.ui.login.entity.request.LoginBean
import com.company.xiaojiuwo.ui.login.entity.response.UserEntity

/**
 * 登录请求
 */
class LoginViewModel : ViewModel() {

    /**
     * 发送验证码
     */
    fun smsCode(dataBean: GetCodeBean): LiveData<BaseResponseEntity<Any>> = Api.api.smsCode(dataBean)

    /**
     * 验证码登录
     */
    fun login(dataBean: LoginBean): LiveData<BaseResponseEntity<UserEntity>> = Api.api.login(dataBean)
}
