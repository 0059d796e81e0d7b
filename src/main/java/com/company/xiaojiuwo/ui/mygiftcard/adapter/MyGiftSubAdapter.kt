package com.company.xiaojiuwo.ui.mygiftcard.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.ui.mygiftcard.entity.response.MyGiftEntity

/**
 * 我的礼品卡
 */
class MyGiftSubAdapter :
    BaseQuickAdapter<MyGiftEntity.Order.OrderDetail, BaseViewHolder>(R.layout.item_gift_sub) {
    override fun convert(helper: BaseViewHolder?, item: MyGiftEntity.Order.OrderDetail?) {
        // imageUrl is appended to the image host (AppConfig.imageBaseUrl). The cast throws if helper is null, so the
        // lines below use helper directly.
        Glide.with(mContext).load(AppConfig.imageBaseUrl + item?.imageUrl).into(helper?.getView<ImageView>(R.id.iv_icon) as ImageView)
        helper.setText(R.id.tv_name, item?.itemTitle)
        helper.setText(R.id.tv_guige, "1*" + item?.quantity)

        // The listener is replaced on each bind, so a tap opens the product for the item currently
        // bound, even when skuId is null.
        helper.itemView.setOnClickListener {
            RouterManager.routerToProductDetailActivity(mContext,item?.skuId)
        }

    }

}
