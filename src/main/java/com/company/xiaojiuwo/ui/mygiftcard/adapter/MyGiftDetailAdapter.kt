package com.company.xiaojiuwo.ui.mygiftcard.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.mygiftcard.entity.response.MyGiftDetailNewEntity

/**
 * 我的礼品卡详情
 */
class MyGiftDetailAdapter :
    BaseQuickAdapter<MyGiftDetailNewEntity.Data.OrderList.OrderDetail, BaseViewHolder>(R.layout.item_mygift_detail) {
    override fun convert(helper: BaseViewHolder?, item: MyGiftDetailNewEntity.Data.OrderList.OrderDetail?) {
        // imageUrl is appended to the image host (AppConfig.imageBaseUrl), and a null path appends the text "null". The
        // cast throws if helper is null, which is why later lines use helper without a safe call.
        Glide.with(mContext).load(AppConfig.imageBaseUrl + item?.imageUrl).into(helper?.getView<ImageView>(R.id.iv_icon) as ImageView)
        helper.setText(R.id.tv_name, item?.itemTitle)
        // A quantity of 3 shows as "1*3".
        helper.setText(R.id.tv_guige, "1*" + item?.quantity)
    }
}
