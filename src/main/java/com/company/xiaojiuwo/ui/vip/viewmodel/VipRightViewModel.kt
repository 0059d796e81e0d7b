/*
 * Passes a VipRightBean to Api.api.getVipRightList and returns the LiveData without observing it.
 * When the caller gives no userId, the bean takes it from UserInfoManager.
 */
package com.company.xiaojiuwo.ui.vip.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponseEntity
import com.company.xiaojiuwo.ui.vip.entity.request.VipRightBean
import com.company.xiaojiuwo.ui.vip.entity.response.VipRightEntity

/**
 * 会员权益请求
 */
class VipRightViewModel : ViewModel() {

    fun getVipRightList(dataBean: VipRightBean): LiveData<BaseResponseEntity<List<VipRightEntity>>> =
        Api.api.getVipRightList(dataBean)
}
