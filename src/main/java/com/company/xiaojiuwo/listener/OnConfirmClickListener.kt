package com.company.xiaojiuwo.listener

/**
 * 确认点击
 */
fun interface OnConfirmClickListener<T> {
    fun onConfirmClick(param: T)
}
