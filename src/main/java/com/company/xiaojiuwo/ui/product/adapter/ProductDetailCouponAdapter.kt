/*
 * Renders each available coupon as a plain tag that shows only its activity name, with no amount,
 * rule or claim button.
 */
package com.company.xiaojiuwo.ui.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.product.entity.response.ProductCouponListEntity

/**
 * 商品详情里的优惠券标签
 */
class ProductDetailCouponAdapter :
    BaseQuickAdapter<ProductCouponListEntity, BaseViewHolder>(R.layout.item_product_detail_coupon) {
    override fun convert(helper: BaseViewHolder?, item: ProductCouponListEntity?) {
        helper?.setText(R.id.tv_coupon, item?.activityName)
    }
}
