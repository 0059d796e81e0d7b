package com.company.xiaojiuwo.config

object Constant {

    /**
     * 登录来源：首页扫码邀请返现
     */
    const val homeInviteGetMoneyCode = "home_invite_get_money"
}
