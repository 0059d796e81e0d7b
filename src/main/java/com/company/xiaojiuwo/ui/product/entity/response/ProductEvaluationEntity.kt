package com.company.xiaojiuwo.ui.product.entity.response

/** 商品评价列表实体 */
data class ProductEvaluationEntity(val evaluateList: List<Evaluate>?) {
    /** 评价，userPhoto 为完整地址 */
    data class Evaluate(
        val userName: String,
        val userPhoto: String,
        val communityGrade: String,
        val evaluationContent: String,
        val createDate: String
    )
}
