package com.company.xiaojiuwo.ui.common.entity.request

/** 小程序码请求（仅 ServiceApi 使用，字段未知） */
class WeChatMiniProgramCodeBean
