/*
 * Lists each promotion discount as its name and a negated amount; for example, amount "5.00" is
 * shown as "-¥5.00".
 */
package com.company.xiaojiuwo.ui.shoppingcar.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.PromotionInfo

/**
 * 购物车优惠明细
 */
class ShoppingCarDiscountsAdapter :
    BaseQuickAdapter<PromotionInfo.PromotionDetail, BaseViewHolder>(R.layout.item_shopping_car_discounts) {
    override fun convert(helper: BaseViewHolder?, item: PromotionInfo.PromotionDetail?) {
        helper ?: return
        helper.setText(R.id.tv_name, item?.name)
        helper.setText(R.id.tv_price, "-¥${item?.amount}")
    }
}
