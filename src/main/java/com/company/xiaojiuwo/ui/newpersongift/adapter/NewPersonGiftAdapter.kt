/*
 * Binds each NewPersonEntity.Commodity to an item_new_person row. It loads the thumbnail from
 * AppConfig.imageBaseUrl plus the relative path, shows the name and a spec line, then picks a
 * price layout. The public fields type and isNew are read on every bind, so changing them only
 * affects rows bound afterward. Only type "1" with isNew true shows astrictPriceApp as the price,
 * with price struck through and a tag. Clicks on the cart icon reach the adapter's child click
 * listener.
 */
package com.company.xiaojiuwo.ui.newpersongift.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.ui.newpersongift.entity.response.NewPersonEntity

class NewPersonGiftAdapter : BaseQuickAdapter<NewPersonEntity.Commodity, BaseViewHolder>(R.layout.item_new_person) {
    var type = "1"
    var isNew = true
    override fun convert(helper: BaseViewHolder?, item: NewPersonEntity.Commodity?) {
        // A null item or thumbnail still builds a URL, because the template prints "null" after
        // the base URL.
        Glide.with(mContext)
                .load("${AppConfig.imageBaseUrl}${item?.commodityThumb}")
                .into(helper?.getView(R.id.icon) as ImageView)
        helper.setText(R.id.mName, item?.commodityName)
        // For example, commoditySize "500ml" shows as "1*500ml".
        helper.setText(R.id.mGuiGe, "1*${item?.commoditySize}")
        var addToShoppingCarView = helper?.getView(R.id.iv_add_to_shopping_car) as ImageView
        //加购物车按钮始终隐藏
        if (item?.qty == "0") {
            addToShoppingCarView.visibility = View.GONE
        } else {
            addToShoppingCarView.visibility = View.GONE
        }
        // type is compared as text, so a value such as "01" falls to the plain price layout.
        if (type == "1") {
            if (!isNew) {
                helper.setText(R.id.mRealPrice, "¥${item?.price}")
                helper.setVisible(R.id.cut_price, false)
                helper.getView<TextView>(R.id.tv_tag).visibility = View.GONE
            } else {
                val originalPriceText = helper.getView<TextView>(R.id.cut_price)
                // Assigning flags replaces the paint's whole flag set with only the strike-through
                // bit.
                originalPriceText.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                helper.setText(R.id.mRealPrice, "¥${item?.astrictPriceApp}")
                helper.setText(R.id.cut_price, "¥${item?.price}")
                helper.setVisible(R.id.cut_price, true)
                helper.getView<TextView>(R.id.tv_tag).visibility = View.VISIBLE
            }
        } else {
            helper.setText(R.id.mRealPrice, "¥${item?.price}")
            helper.setVisible(R.id.cut_price, false)
            helper.getView<TextView>(R.id.tv_tag).visibility = View.GONE
        }

        helper.addOnClickListener(R.id.iv_add_to_shopping_car)
    }
}
