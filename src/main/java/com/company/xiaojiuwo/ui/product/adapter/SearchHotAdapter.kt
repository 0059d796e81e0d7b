/*
 * Builds a new tag view for each search term in a FlowLayout: item_search_tag is inflated against
 * the parent without attaching, then filled with seekContent.
 */
package com.company.xiaojiuwo.ui.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.product.entity.response.HotAndrHistorySearchEntity
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

/**
 * 热门/历史搜索标签
 */
class SearchHotAdapter(list: List<HotAndrHistorySearchEntity.Seek>) : TagAdapter<HotAndrHistorySearchEntity.Seek>(list) {
    override fun getView(parent: FlowLayout, position: Int, t: HotAndrHistorySearchEntity.Seek): View {
        // The cast needs the root of item_search_tag to be a TextView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_tag, parent, false) as TextView
        view.text = t.seekContent
        return view
    }
}
