/*
 * Shows a short toast through the application context, so no Activity is needed.
 */
package com.company.xiaojiuwo.utils

import android.widget.Toast
import com.company.xiaojiuwo.App

object ToastUtils {

    fun showToast(message: String) {
        Toast.makeText(App.context, message, Toast.LENGTH_SHORT).show()
    }
}
