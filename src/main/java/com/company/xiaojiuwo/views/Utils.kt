/*
 * Stateless helpers that read display metrics from a Context or Activity: status bar height,
 * dp-to-pixel conversion and screen width.
 */
package com.company.xiaojiuwo.views

import android.app.Activity
import android.content.Context

object Utils {

    fun getStatusBarHeight(activity: Activity): Int {
        // Looks up the platform's own dimen by name. When the resource is absent the id is 0, so
        // the method returns 0.
        val resId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) activity.resources.getDimensionPixelSize(resId) else 0
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28.0, which becomes 28.
     */
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * A null activity gives 0 instead of throwing.
     */
    fun screenWidth(activity: Activity?): Int = activity?.resources?.displayMetrics?.widthPixels ?: 0
}
