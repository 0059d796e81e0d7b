package com.company.xiaojiuwo.ui.product.entity

/** 商品详情轮播实体，type 2 为视频（cover 为封面） */
data class BannerEntity(val url: String, val type: Int = 1, val cover: String = "")
