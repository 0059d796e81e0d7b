/*
 * A FrameLayout title bar with a left image button at the start, a centred title from app:title,
 * and a right image button at the end. Both buttons are square, sized by Utils.dp2px(context, 44f)
 * with Utils.dp2px(context, 12f) padding. The right button stays empty until its drawable is set.
 */
package com.company.xiaojiuwo.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.company.xiaojiuwo.R

/**
 * 标题栏：左图（默认返回）+ 标题（app:title）+ 右图
 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val leftIv = ImageView(context)
    private val titleTv = TextView(context)
    private val rightIv = ImageView(context)

    /**
     * Reads or replaces the left image, which init sets to the back icon by default.
     */
    var leftImageDrawable: Drawable?
        get() = leftIv.drawable
        set(value) = leftIv.setImageDrawable(value)

    var rightImageDrawable: Drawable?
        get() = rightIv.drawable
        set(value) = rightIv.setImageDrawable(value)

    init {
        val size = Utils.dp2px(context, 44f)
        val padding = Utils.dp2px(context, 12f)
        minimumHeight = size
        leftIv.setPadding(padding, padding, padding, padding)
        rightIv.setPadding(padding, padding, padding, padding)
        leftIv.setImageResource(R.mipmap.back)
        titleTv.textSize = 17f
        titleTv.setTextColor(0xFF333333.toInt())
        val array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        // getString returns null when app:title is missing, leaving the title blank.
        titleTv.text = array.getString(R.styleable.TitleBar_title)
        array.recycle()
        // Layout gravity pins the buttons to the start and end and the title to the centre, each
        // centred vertically.
        addView(leftIv, LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(titleTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(rightIv, LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    /**
     * Wraps a Kotlin lambda as the click listener; the clicked view is not passed on.
     */
    fun setOnLeftClickListener(listener: () -> Unit) {
        leftIv.setOnClickListener { listener() }
    }

    fun setOnRightClickListener(listener: () -> Unit) {
        rightIv.setOnClickListener { listener() }
    }
}
