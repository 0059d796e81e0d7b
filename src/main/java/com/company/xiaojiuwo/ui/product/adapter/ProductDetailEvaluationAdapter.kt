/*
 * Binds each review row with the reviewer name, score, content and date. The avatar is loaded by
 * Glide and falls back to the app icon when loading fails.
 */
package com.company.xiaojiuwo.ui.product.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.product.entity.response.ProductEvaluationEntity

/**
 * 商品评价
 */
class ProductDetailEvaluationAdapter :
    BaseQuickAdapter<ProductEvaluationEntity.Evaluate, BaseViewHolder>(R.layout.item_product_evaluation) {
    override fun convert(helper: BaseViewHolder?, item: ProductEvaluationEntity.Evaluate?) {
        helper ?: return
        helper.setText(R.id.tv_name, item?.userName)
        // The grade string gets 分 appended, so "5" becomes 5分 and a null grade shows null分.
        helper.setText(R.id.tv_score, "${item?.communityGrade}分")
        helper.setText(R.id.tv_content, item?.evaluationContent)
        helper.setText(R.id.tv_date, item?.createDate)
        // 头像是完整地址
        Glide.with(mContext).load(item?.userPhoto).error(R.mipmap.app_icon).into(helper.getView<ImageView>(R.id.iv_head))
    }
}
