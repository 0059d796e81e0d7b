package com.company.xiaojiuwo.ui.category.entity.request

/** 二级分类请求 */
data class FirstIdBean(val firstClassifyId: String)
