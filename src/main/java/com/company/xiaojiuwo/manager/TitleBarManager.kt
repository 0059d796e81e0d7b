/*
 * Sets the back and share icons and click handlers on a given TitleBar. The object holds no state
 * of its own; each call writes straight to the toolbar passed in and returns the object itself, so
 * calls can be chained, as in back(...).backListener(...).
 */
package com.company.xiaojiuwo.manager

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.views.TitleBar

/**
 * 标题栏，返回，分享
 */
object TitleBarManager {

    /**
     * 设置返回按钮
     */
    fun back(context: Context, toolbar: TitleBar): TitleBarManager {
        toolbar.leftImageDrawable = ContextCompat.getDrawable(context, R.mipmap.back)
        return this
    }

    /**
     * 设置返回按钮监听
     */
    fun backListener(toolbar: TitleBar, listener: () -> Unit): TitleBarManager {
        // The listener is wrapped in the toolbar's left-click callback and runs on every click.
        toolbar.setOnLeftClickListener {
            listener.invoke()
        }
        return this
    }

    /**
     * 设置分享
     */
    fun share(context: Context, toolbar: TitleBar): TitleBarManager {
        toolbar.rightImageDrawable = ContextCompat.getDrawable(context, R.mipmap.share)
        return this
    }

    /**
     * 设置分享 drawable
     */
    fun share(toolbar: TitleBar, drawable: Drawable?): TitleBarManager {
        // A null drawable is passed through to rightImageDrawable unchanged.
        toolbar.rightImageDrawable = drawable
        return this
    }

    /**
     * 设置分享监听
     */
    fun shareListener(toolbar: TitleBar, listener: () -> Unit): TitleBarManager {
        toolbar.setOnRightClickListener {
            listener.invoke()
        }
        return this
    }

}
