/*
 * Shows each function entry on the mine page as a name and an icon. The icon is loaded through
 * ImageLoadManager from the image base URL plus the entry's icon path.
 */
package com.company.xiaojiuwo.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.manager.ImageLoadManager
import com.company.xiaojiuwo.ui.common.entity.FunctionEntity

/**
 * 我的页面功能入口
 */
class MineFunctionAdapter : BaseQuickAdapter<FunctionEntity.Data.Function, BaseViewHolder>(R.layout.item_mine_function) {
    override fun convert(helper: BaseViewHolder?, item: FunctionEntity.Data.Function?) {
        helper ?: return
        helper.setText(R.id.tv_mine_function_name, item?.name)
        // Unlike the home adapters, this loads through ImageLoadManager rather than calling Glide
        // directly.
        ImageLoadManager.loadImage(mContext, AppConfig.imageBaseUrl + item?.icon, helper.getView(R.id.iv_mine_function_icon))
    }
}
