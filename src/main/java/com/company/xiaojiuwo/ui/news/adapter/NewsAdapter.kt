/*
 * Binds one notification per row, showing its title, time and content; each call is null-safe, so
 * a null holder skips binding and a null item sets null text.
 */
package com.company.xiaojiuwo.ui.news.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.ui.news.entity.response.NotificationListEntity

/**
 * 消息列表
 */
class NewsAdapter : BaseQuickAdapter<NotificationListEntity.Notification, BaseViewHolder>(R.layout.item_news) {

    override fun convert(helper: BaseViewHolder?, item: NotificationListEntity.Notification?) {
        helper?.setText(R.id.tv_title, item?.title)
        helper?.setText(R.id.tv_time, item?.createTime)
        helper?.setText(R.id.tv_content, item?.content)
    }
}
