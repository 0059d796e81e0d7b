/*
 * Reads this app's version code and name, and turns a null version name into an empty string.
 */
package com.company.xiaojiuwo.utils

import android.content.Context

object PackageUtils {

    fun getVersionCode(context: Context): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
