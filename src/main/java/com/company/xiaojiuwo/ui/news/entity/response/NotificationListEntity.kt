/*
 * Notification list response; each entry has a title, content and creation time.
 */
package com.company.xiaojiuwo.ui.news.entity.response

/** 消息列表实体 */
data class NotificationListEntity(val list: List<Notification>) {
    data class Notification(val title: String, val content: String, val createTime: String)
}
