/*
 * A RecyclerView decoration that puts a fixed left gap before every item whose adapter position is
 * above 0. The dp value is converted to pixels once, at construction.
 */
package com.company.xiaojiuwo.views.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.views.Utils

/**
 * 横向列表的item间距（dp），第一个item左侧不留
 */
class HorizontalItemDecoration(space: Int, context: Context) : RecyclerView.ItemDecoration() {

    private val spacePx = Utils.dp2px(context, space.toFloat())

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // getChildAdapterPosition returns NO_POSITION (-1) for a view being removed. Such a view,
        // like the first item, gets no offset.
        if (parent.getChildAdapterPosition(view) > 0) outRect.left = spacePx
    }
}
