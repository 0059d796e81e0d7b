/*
 * Fills each favourite row with the name, size, price and thumbnail, and registers iv_add_car for
 * child clicks handled by the host.
 */
package com.company.xiaojiuwo.ui.mine.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.mine.entity.response.MyCollectListEntity

/**
 * 我的收藏，iv_add_car加入购物车
 */
class MyCollectAdapter : BaseQuickAdapter<MyCollectListEntity.Item, BaseViewHolder>(R.layout.item_product_list) {
    override fun convert(helper: BaseViewHolder?, item: MyCollectListEntity.Item?) {
        helper ?: return
        helper.setText(R.id.tv_name, item?.commodityName)
        helper.setText(R.id.tv_size, item?.commoditySize)
        // No space follows the yuan sign here; for example "39.9" shows as "¥39.9".
        helper.setText(R.id.tv_price, "¥${item?.price}")
        // Loads commodityThumb after the image base URL; a null item gives a URL ending in null.
        Glide.with(mContext).load(AppConfig.imageBaseUrl + item?.commodityThumb).into(helper.getView<ImageView>(R.id.iv_product))
        helper.addOnClickListener(R.id.iv_add_car)
    }
}
