/*
 * A single lazily created instance reads and writes the private "xiaojiuwo" preferences through
 * App.context. Writes use apply, so they take effect in memory at once and reach disk in the
 * background.
 */
package com.company.xiaojiuwo.utils

import android.content.Context
import com.company.xiaojiuwo.App

/**
 * SharedPreferences 存取；未保存的字符串为""
 */
class SPUtils private constructor() {

    companion object {
        private val spUtils by lazy { SPUtils() }

        fun getInstance(): SPUtils = spUtils
    }

    private val sp get() = App.context.getSharedPreferences("xiaojiuwo", Context.MODE_PRIVATE)

    /**
     * Putting a null string removes the key, so getString then returns "".
     */
    fun put(key: String, value: String?) {
        sp.edit().putString(key, value).apply()
    }

    fun put(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun getString(key: String): String? = sp.getString(key, "")

    fun getBoolean(key: String): Boolean = sp.getBoolean(key, false)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = sp.getBoolean(key, defaultValue)
}
