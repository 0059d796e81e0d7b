/*
 * Common view of both response shapes; code() returns Any because the two implementations use
 * String and Int codes.
 */
package com.company.xiaojiuwo.ui.common.entity.response

/**
 * 全局网络请求响应实体接口
 */
interface BaseResponseInterface<T> {
    fun code(): Any

    fun success(): Boolean

    fun message(): String?

    fun data(): T
}
