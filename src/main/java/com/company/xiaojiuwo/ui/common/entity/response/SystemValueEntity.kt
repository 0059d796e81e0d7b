package com.company.xiaojiuwo.ui.common.entity.response

/**
 * 系统值实体
 */
data class SystemValueEntity(var setupValue: String)
