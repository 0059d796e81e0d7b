package com.company.xiaojiuwo.ui.category.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.category.entity.response.SecondClassifyListEntity

/**
 * 分类左侧二级分类，currentPosition为选中项
 */
class CategoryLeftAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_category_left) {

    var currentPosition = 0

    override fun convert(helper: BaseViewHolder?, item: Any?) {
        helper ?: return
        val selected = helper.layoutPosition == currentPosition
        helper.setText(R.id.tv_name, (item as SecondClassifyListEntity.SecondClassify?)?.secondClassifyName)
        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, if (selected) R.color.color_0085f6 else R.color.color_333333))
        helper.setVisible(R.id.view_indicator, selected)
    }
}
