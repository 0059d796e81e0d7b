package com.company.xiaojiuwo.ui.mine.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 推送设备绑定请求 */
data class PushDeviceBindBean(val deviceNumber: String, val userId: String = UserInfoManager.getUserId())
