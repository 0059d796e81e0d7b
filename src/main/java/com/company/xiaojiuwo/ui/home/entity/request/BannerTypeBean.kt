/*
 * Request body that carries a single banner type string.
 */
package com.company.xiaojiuwo.ui.home.entity.request

data class BannerTypeBean (
    var type: String
)
