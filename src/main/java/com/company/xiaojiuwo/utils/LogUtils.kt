/*
 * Forwards debug messages to android.util.Log.d with the given tag.
 */
package com.company.xiaojiuwo.utils

import android.util.Log

object LogUtils {

    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
