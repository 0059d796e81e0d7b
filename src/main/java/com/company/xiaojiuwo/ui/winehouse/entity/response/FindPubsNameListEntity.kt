/*
 * Response holding the pub tab list, where each entry pairs a pubsId with its display name.
 */
package com.company.xiaojiuwo.ui.winehouse.entity.response

/** 酒馆标签列表实体 */
data class FindPubsNameListEntity(val pubsNameList: ArrayList<PubsName>) {
    data class PubsName(val pubsId: String, val activityName: String)
}
