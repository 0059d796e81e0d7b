package com.company.xiaojiuwo.ui.mine.entity.request

import com.company.xiaojiuwo.manager.UserInfoManager

/** 收藏商品列表请求 */
data class MyCollectListBean(
    val pageNo: String = "1",
    val userId: String = UserInfoManager.getUserId()
)
