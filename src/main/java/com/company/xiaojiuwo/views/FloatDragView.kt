/*
 * A round red "客服" text view that the user can drag inside its parent. A touch that never moves
 * past the touch slop counts as a click and fires the listener given to addFloatDragView.
 */
package com.company.xiaojiuwo.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import kotlin.math.abs

/**
 * 可拖动的悬浮按钮（客服），点击回调listener
 */
class FloatDragView(context: Context) : AppCompatTextView(context) {

    companion object {
        /**
         * 添加到parent右侧约2/3高度处
         */
        fun addFloatDragView(activity: FragmentActivity?, parent: ViewGroup, listener: View.OnClickListener) {
            // A null activity adds nothing. The position is set inside post because the parent's
            // width and height are still 0 before layout. For example, a 1080×1920 parent and size
            // 150 place the view at x 930, y 1280.
            activity ?: return
            val size = Utils.dp2px(activity, 50f)
            val view = FloatDragView(activity)
            view.setOnClickListener(listener)
            parent.addView(view, ViewGroup.LayoutParams(size, size))
            parent.post {
                view.x = (parent.width - size).toFloat()
                view.y = parent.height * 2 / 3f
            }
        }
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lastX = 0f
    private var lastY = 0f
    private var isDrag = false

    init {
        text = "客服"
        gravity = Gravity.CENTER
        setTextColor(0xFFFFFFFF.toInt())
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(0xFFFF1A1A.toInt())
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Raw screen coordinates are used so that moving the view does not shift the reference
        // point. Once |dx| + |dy| exceeds touchSlop, the rest of the gesture stays a drag.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
                isDrag = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - lastX
                val dy = event.rawY - lastY
                if (isDrag || abs(dx) + abs(dy) > touchSlop) {
                    isDrag = true
                    val parent = parent as View
                    // maxOf(0, …) keeps the upper bound at least 0, because coerceIn throws on an
                    // empty range, such as a view wider than its parent.
                    x = (x + dx).coerceIn(0f, maxOf(0, parent.width - width).toFloat())
                    y = (y + dy).coerceIn(0f, maxOf(0, parent.height - height).toFloat())
                    lastX = event.rawX
                    lastY = event.rawY
                }
            }
            MotionEvent.ACTION_UP -> if (!isDrag) performClick()
        }
        // Returning true keeps the following MOVE and UP events coming to this view.
        return true
    }
}
