/*
 * Wraps the commodity labels that a product filter offers.
 */
package com.company.xiaojiuwo.ui.product.entity.response

data class ProductFilterEntity(val commodityLabelList: List<CommodityLabel>) {
    /**
     * A plain class rather than a data class, so two labels compare equal only if they are the
     * same instance.
     */
    class CommodityLabel(
        val isNewRecord: Boolean,
        val label: String,
        val value: String
    ) {
    }

}
