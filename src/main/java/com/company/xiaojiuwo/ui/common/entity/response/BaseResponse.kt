/*
 * Response wrapper whose success depends on the string code being exactly "0000"; data() throws
 * when data is null.
 */
package com.company.xiaojiuwo.ui.common.entity.response

/**
 * 全局网络请求响应实体
 */
data class BaseResponse<T>(private val code: String, private val msg: String?, private val data: T?) : BaseResponseInterface<T> {

    override fun code() = code

    override fun success() = code == "0000"

    override fun message() = msg

    override fun data() = data!!

}
