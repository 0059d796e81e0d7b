package com.company.xiaojiuwo.listener

/**
 * 请求完成
 */
fun interface RequestCompleteListener {
    fun onRequestComplete()
}
