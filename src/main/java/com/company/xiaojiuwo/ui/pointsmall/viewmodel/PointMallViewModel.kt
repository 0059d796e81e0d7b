/*
 * Hands the points-mall list request bean unchanged to Api.api.creditCommodity and returns that
 * LiveData. The ViewModel has no fields, so callers observe the returned LiveData for each result.
 */
package com.company.xiaojiuwo.ui.pointsmall.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponseEntity
import com.company.xiaojiuwo.ui.pointsmall.entity.request.PointMallBean
import com.company.xiaojiuwo.ui.pointsmall.entity.response.PointMallEntity

/**
 * 积分商城请求
 */
class PointMallViewModel : ViewModel() {

    fun creditCommodity(dataBean: PointMallBean): LiveData<BaseResponseEntity<PointMallEntity>> =
        Api.api.creditCommodity(dataBean)
}
