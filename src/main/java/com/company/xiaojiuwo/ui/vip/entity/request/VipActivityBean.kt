package com.company.xiaojiuwo.ui.vip.entity.request

/** 会员活动请求（仅接口声明使用） */
class VipActivityBean
