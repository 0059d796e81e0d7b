package com.company.xiaojiuwo.ui.home.entity.response

/** 首页banner实体 */
data class Banner(
    val carouselType: String?,
    val activity: String,
    val comm: String,
    val linkUrlAnd: String,
    val carouselPhoto: String
)
