/*
 * Wrapper for ret/errcode responses: success means ret is 1, code() returns ret rather than
 * errcode, and data() throws on null.
 */
package com.company.xiaojiuwo.ui.common.entity.response

/**
 * 全局网络请求响应实体
 */
data class BaseResponseEntity<T>(private val ret: Int, private val errcode: Int, private val errmsg: String?, private val data: T?) : BaseResponseInterface<T> {

    override fun code() = ret

    override fun success() = ret == 1

    override fun message() = errmsg

    override fun data() = data!!

}
