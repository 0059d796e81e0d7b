/*
 * A vertical, centred LinearLayout that fills its parent, with an image above grey text. The
 * setters return this so calls can be chained, as in setImage(...).setEmptyText(...).
 */
package com.company.xiaojiuwo.views

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 列表空数据视图：图片 + 文字
 */
class EmptyView(context: Context) : LinearLayout(context) {

    private val imageView = ImageView(context)
    private val textView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        textView.gravity = Gravity.CENTER
        textView.setTextColor(0xFF999999.toInt())
        // Top padding separates the text from the image above it.
        textView.setPadding(0, Utils.dp2px(context, 10f), 0, 0)
        addView(imageView)
        addView(textView)
    }

    fun setEmptyText(text: String): EmptyView {
        textView.text = text
        return this
    }

    fun setImage(resId: Int): EmptyView {
        imageView.setImageResource(resId)
        return this
    }
}
