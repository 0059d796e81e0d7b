package com.company.xiaojiuwo.config

object AppConfig {

    /**
     * 图片地址前缀（服务器地址，不带结尾的/；图片路径以/开头）
     */
    val imageBaseUrl: String = (System.getProperty("shop.server") ?: "http://localhost:8686/").trimEnd('/')

    /**
     * 商城服务器地址，可用JVM参数 shop.server 设置
     */
    val baseUrl: String = "$imageBaseUrl/"
}
