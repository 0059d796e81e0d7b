/*
 * Binds each first-level category to the icon-with-text item: its name, and an icon that Glide
 * loads from the image base address joined to the category's photo path.
 */
package com.company.xiaojiuwo.ui.home.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.home.entity.response.HomeFirstClassifyListEntity

/**
 * 首页一级分类
 */
class FirstClassifyAdapter :
    BaseQuickAdapter<HomeFirstClassifyListEntity.FirstClassify, BaseViewHolder>(R.layout.item_icon_text) {
    override fun convert(helper: BaseViewHolder?, item: HomeFirstClassifyListEntity.FirstClassify?) {
        // A null holder skips binding entirely. A null item still binds, with a null name that the
        // TextView shows as empty.
        helper ?: return
        helper.setText(R.id.tv_name, item?.firstClassifyName)
        Glide.with(mContext).load(AppConfig.imageBaseUrl + item?.firstClassifyPhoto).into(helper.getView<ImageView>(R.id.iv_icon))
    }
}
