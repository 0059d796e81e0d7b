/*
 * Ranking response: a list of invited users, each with a nullable name, a nullable model and an
 * integer countNum.
 */
package com.company.xiaojiuwo.ui.inventgift.entity.response

/** 邀请排行榜实体 */
data class InvitedUsersRankingListEntity(val list: List<Users>) {
    data class Users(val wxName: String?, val model: String?, val countNum: Int)
}
