/*
 * Response wrapper holding banners in a mutable ArrayList for the home page.
 */
package com.company.xiaojiuwo.ui.home.entity.response

data class HomeBannerInfoEntity(
    val bannerList: ArrayList<Banner>
)
