/*
 * Fetches the notification list by passing the request bean object straight to Api.api, unlike
 * NewPersonGifViewModel, which sends a Gson JSON string.
 */
package com.company.xiaojiuwo.ui.news.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponseEntity
import com.company.xiaojiuwo.ui.news.entity.request.NotificationListBean
import com.company.xiaojiuwo.ui.news.entity.response.NotificationListEntity

/**
 * 消息请求
 */
class NewsViewModel : ViewModel() {

    fun notificationList(dataBean: NotificationListBean): LiveData<BaseResponseEntity<NotificationListEntity>> =
        Api.api.notificationList(dataBean)
}
