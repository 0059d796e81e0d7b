package com.company.xiaojiuwo.views

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.company.xiaojiuwo.R

/**
 * 限制最大高度（android:maxHeight）的NestedScrollView
 */
class MaxHeightNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs) {

    private val maxHeight: Int

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightNestedScrollView)
        // Defaults to 0 when the attribute is absent, and 0 leaves measuring unchanged.
        maxHeight = array.getDimensionPixelSize(R.styleable.MaxHeightNestedScrollView_android_maxHeight, 0)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (maxHeight <= 0) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val size = MeasureSpec.getSize(heightMeasureSpec)
        // An unbounded parent gets maxHeight; otherwise the smaller of the two values is used, so
        // 500 px offered with a max of 300 gives 300. AT_MOST lets shorter content stay shorter,
        // even when the parent asked for an exact size.
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) maxHeight else minOf(size, maxHeight)
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST))
    }
}
