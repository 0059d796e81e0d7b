package com.company.xiaojiuwo.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 分页圆点指示器：当前页蓝色，其余灰色
 */
class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var count = 0
    private var current = 0

    /**
     * Setting a new count moves the highlight back to the first dot.
     */
    fun setIndicatorCount(count: Int) {
        this.count = count
        current = 0
        invalidate()
    }

    fun setCurrentIndicator(position: Int) {
        current = position
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // 只有一页时不画
        if (count <= 1) return
        // The radius is a quarter of the height, and dot centres are 3 radii apart. For example,
        // height 40 and count 3 give radius 10, gap 30, and a first x of (width − 60) / 2, which
        // centres the row.
        val radius = height / 4f
        val gap = radius * 3
        var x = (width - gap * (count - 1)) / 2f
        for (i in 0 until count) {
            paint.color = if (i == current) 0xFF0085F6.toInt() else 0xFFCCCCCC.toInt()
            canvas.drawCircle(x, height / 2f, radius, paint)
            x += gap
        }
    }
}
