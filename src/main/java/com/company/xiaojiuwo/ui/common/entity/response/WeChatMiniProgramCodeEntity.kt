package com.company.xiaojiuwo.ui.common.entity.response

/**
 * 微信小程序码实体
 */
data class WeChatMiniProgramCodeEntity(val base64Image: String, var url: String)
