/*
 * Response listing the home page's first-level categories, each with id, name, photo and
 * thumbnail.
 */
package com.company.xiaojiuwo.ui.home.entity.response

data class HomeFirstClassifyListEntity(
    val firstClassifyList: List<FirstClassify>
) {
    /**
     * One category entry; unlike its data class wrapper, it has no generated equals.
     */
    class FirstClassify(
        val firstClassifyId: String,
        val firstClassifyName: String,
        val firstClassifyPhoto: String,
        val firstClassifyThumb: String,
        val isNewRecord: Boolean
    )
}
