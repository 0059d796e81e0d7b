/*
 * Holds the list of second-level categories that comes back for a first-level category.
 */
package com.company.xiaojiuwo.ui.category.entity.response

/** 二级分类实体 */
data class SecondClassifyListEntity(val secondClassifyList: List<SecondClassify>) {
    /**
     * One second-level category: its id, display name and photo path, plus a record flag.
     */
    data class SecondClassify(
        val isNewRecord: Boolean,
        val secondClassifyId: String,
        val secondClassifyName: String,
        val secondClassifyPhoto: String
    )
}
