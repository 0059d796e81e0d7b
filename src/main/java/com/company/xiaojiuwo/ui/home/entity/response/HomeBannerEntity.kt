/*
 * Response wrapper holding the list of banners for the home page.
 */
package com.company.xiaojiuwo.ui.home.entity.response

data class HomeBannerEntity(
    val bannerList: List<Banner>
)
