/*
 * Binds each VipRightEntity to an item_vip_right row. Name and content go into the two text views,
 * and Glide loads the icon from AppConfig.imageBaseUrl joined with the entity's relative icon
 * path.
 */
package com.company.xiaojiuwo.ui.vip.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.vip.entity.response.VipRightEntity

/**
 * 会员权益列表
 */
class VipRightAdapter : BaseQuickAdapter<VipRightEntity, BaseViewHolder>(R.layout.item_vip_right) {

    override fun convert(helper: BaseViewHolder?, item: VipRightEntity?) {
        // A null holder leaves the row unbound.
        helper ?: return
        helper.setText(R.id.tv_name, item?.name)
        helper.setText(R.id.tv_content, item?.content)
        Glide.with(mContext).load(AppConfig.imageBaseUrl + item?.icon).into(helper.getView<ImageView>(R.id.iv_icon))
    }
}
