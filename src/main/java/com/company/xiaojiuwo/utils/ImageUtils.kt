package com.company.xiaojiuwo.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

object ImageUtils {

    /**
     * Base64图片数据（可带 data:image/...;base64, 前缀）转Bitmap
     */
    fun base64ToBitmap(content: String): Bitmap? {
        // substringAfter returns the whole string when there is no "base64," marker, so plain
        // Base64 also works. Bytes that do not form an image give a null Bitmap.
        val bytes = Base64.decode(content.substringAfter("base64,"), Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
