/*
 * Mirrors the nested JSON shape data.functionList, where each function has name, icon and link
 * strings.
 */
package com.company.xiaojiuwo.ui.common.entity

/** 我的页面功能列表（assets中的JSON） */
data class FunctionEntity(val data: Data) {
    data class Data(val functionList: List<Function>) {
        /** 功能项：名称、图标和跳转配置 */
        data class Function(val name: String, val icon: String, val link: String)
    }
}
