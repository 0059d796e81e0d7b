/*
 * Carries the hot and history search terms, each wrapped as a Seek.
 */
package com.company.xiaojiuwo.ui.product.entity.response

/** 热门搜索和历史搜索实体 */
data class HotAndrHistorySearchEntity(val hotList: List<Seek>, val historyList: List<Seek>) {
    data class Seek(val seekContent: String)
}
