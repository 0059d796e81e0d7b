/*
 * Returns the screen width in pixels from the activity's display metrics.
 */
package com.company.xiaojiuwo.utils

import android.app.Activity

object Utils {

    fun screenWidth(activity: Activity): Int = activity.resources.displayMetrics.widthPixels
}
