/*
 * Response holding a list of cut-price ad items, each carrying only its photo path.
 */
package com.company.xiaojiuwo.ui.home.entity.response

/** 砍价广告实体 */
data class HomeCutBannerEntity(val list: List<CutBanner>) {
    data class CutBanner(val commActivityPhoto: String)
}
