/*
 * Holds the group-buy activity list; each activity exposes only a thumbnail photo path.
 */
package com.company.xiaojiuwo.ui.groupbuy.entity.response

/** 拼团活动列表实体 */
data class GroupBuyEntity(val list: List<Activity>) {
    data class Activity(val thumbPhoto: String)
}
