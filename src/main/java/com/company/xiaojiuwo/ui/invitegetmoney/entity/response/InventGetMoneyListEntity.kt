/*
 * Response listing invite records. InviteRecordAdapter shows mobile, createTime and returnMoney
 * from each Record, while orderId is carried but not shown there.
 */
package com.company.xiaojiuwo.ui.invitegetmoney.entity.response

/** 订单邀请记录实体 */
data class InventGetMoneyListEntity(val list: List<Record>) {
    data class Record(val orderId: String, val mobile: String, val createTime: String, val returnMoney: String)
}
