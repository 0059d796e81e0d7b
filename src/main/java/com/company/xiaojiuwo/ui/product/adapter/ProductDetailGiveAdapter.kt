/*
 * Binds buy-A-get-B gift rows. The buy count comes from one field shared by the whole adapter, and
 * the gift count comes from each item.
 */
package com.company.xiaojiuwo.ui.product.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.product.entity.response.GiveProductEntity

/**
 * 买A送B的赠品，buyAGiveBNum为买几件
 */
class ProductDetailGiveAdapter : BaseQuickAdapter<GiveProductEntity, BaseViewHolder>(R.layout.item_product_gift) {

    /**
     * Read only when a row is bound, so set it before the data arrives or rebind afterwards. "2"
     * with commNum "1" gives 买2赠1, and the empty default gives 买赠1.
     */
    var buyAGiveBNum: String = ""

    override fun convert(helper: BaseViewHolder?, item: GiveProductEntity?) {
        helper ?: return
        helper.setText(R.id.tv_name, item?.commodityName)
        helper.setText(R.id.tv_count, "买${buyAGiveBNum}赠${item?.commNum}")
        Glide.with(mContext).load(AppConfig.imageBaseUrl + item?.commodityThumb).into(helper.getView<ImageView>(R.id.iv_product))
    }
}
