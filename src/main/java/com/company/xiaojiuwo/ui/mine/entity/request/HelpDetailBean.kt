package com.company.xiaojiuwo.ui.mine.entity.request

/** 帮助详情请求 */
data class HelpDetailBean(val columnId: String?)
