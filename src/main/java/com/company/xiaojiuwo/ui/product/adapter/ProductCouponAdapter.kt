/*
 * Binds each claimable coupon with its face value, name and usage rule, and labels the claim
 * button by whether fetching is still allowed.
 */
package com.company.xiaojiuwo.ui.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.product.entity.response.ProductCouponListEntity

/**
 * 商品可领优惠券，tv_acquire领取
 */
class ProductCouponAdapter : BaseQuickAdapter<ProductCouponListEntity, BaseViewHolder>(R.layout.item_product_coupon) {
    override fun convert(helper: BaseViewHolder?, item: ProductCouponListEntity?) {
        helper ?: return
        helper.setText(R.id.tv_price, "¥${item?.activityFaceValue}")
        helper.setText(R.id.tv_name, item?.activityName)
        helper.setText(R.id.tv_rule, item?.activityUseRule)
        // Only enable_fetch == true shows 领取; both false and null show 已领取.
        helper.setText(R.id.tv_acquire, if (item?.enable_fetch == true) "领取" else "已领取")
        // Taps on tv_acquire reach the adapter's item-child click listener, not the row click
        // listener.
        helper.addOnClickListener(R.id.tv_acquire)
    }
}
