/*
 * Delivery rules for a shop; SubmitOrderActivity compares the order total with deliveryMoney to
 * decide whether deliveryFee is charged.
 */
package com.company.xiaojiuwo.ui.topay.entity.response

/** 配送规则实体，deliveryTime 为送达分钟数，deliveryMoney 为起送金额，deliveryFee 为配送费 */
data class SendInfoEntity(val merchantRules: MerchantRules) {
    data class MerchantRules(val deliveryTime: String, val deliveryMoney: String, val deliveryFee: String)
}
