package com.company.xiaojiuwo.config

/**
 * 网页地址与小程序页面路径
 */
object H5Config {

    /**
     * 注销协议
     */
    val accountDestroyAgreementUrl = "${AppConfig.baseUrl}h5/accountDestroyAgreement.html"

    /**
     * 配送说明
     */
    val sendTimeUrl = "${AppConfig.baseUrl}h5/sendTime.html"

    /**
     * 邀请有礼（小程序）
     */
    fun getInventGiftPath(userId: String): String = "pages/inventGift/index?userId=$userId"

    /**
     * 拼团详情（小程序）
     */
    fun getGroupPath(userId: String, instanceId: String): String =
        "pages/groupBuy/detail?userId=$userId&instanceId=$instanceId"
}
