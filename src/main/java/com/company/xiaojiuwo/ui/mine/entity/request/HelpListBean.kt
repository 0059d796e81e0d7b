package com.company.xiaojiuwo.ui.mine.entity.request

/** 帮助栏目列表请求 */
data class HelpListBean(val type: String)
