/*
 * Decodes Base64 text into a String using the default charset.
 */
package com.company.xiaojiuwo.utils

import android.util.Base64

object Base64Utils {

    fun decodeToString(content: String): String = String(Base64.decode(content, Base64.DEFAULT))
}
