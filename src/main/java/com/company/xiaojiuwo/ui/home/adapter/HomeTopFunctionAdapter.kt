/*
 * Shows each top function entry as its name text and an icon. The icon is loaded with Glide from
 * the image base URL plus the entry's icon path; click handling is left to the adapter's
 * listeners.
 */
package com.company.xiaojiuwo.ui.home.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.common.entity.FunctionEntity

/**
 * 首页顶部功能入口，点击按link跳转
 */
class HomeTopFunctionAdapter :
    BaseQuickAdapter<FunctionEntity.Data.Function, BaseViewHolder>(R.layout.item_icon_text) {
    override fun convert(helper: BaseViewHolder?, item: FunctionEntity.Data.Function?) {
        // Binding is skipped when the holder is null, which the nullable signature allows.
        helper ?: return
        helper.setText(R.id.tv_name, item?.name)
        Glide.with(mContext).load(AppConfig.imageBaseUrl + item?.icon).into(helper.getView<ImageView>(R.id.iv_icon))
    }
}
