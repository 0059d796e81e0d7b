/*
 * Reads an asset file fully as text and closes the reader afterwards.
 */
package com.company.xiaojiuwo.utils

import android.content.Context

object AssetsReadUtils {

    fun getText(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }
}
