/*
 * Carries a status type string plus up to two optional payloads of the same type; the companion
 * constants supply the status_type values that tell events apart.
 */
package com.company.xiaojiuwo.ui.common.entity

/**
 * 本地事件
 */
class LocalEvent<T> {
    /**
     * Fields not passed to a constructor keep their null defaults.
     */
    constructor()

    constructor(status_type: String?) {
        this.status_type = status_type
    }

    constructor(status_type: String?, data: T?) {
        this.status_type = status_type
        this.data = data
    }


    /**
     * data2 shares the type T with data, so both payloads must be the same type.
     */
    constructor(status_type: String?, data: T?,data2: T?) {
        this.status_type = status_type
        this.data = data
        this.data2 = data2

    }

    var data: T? = null

    var data2: T? = null

    var status_type: String? = null

    companion object {
        const val ice = "ice"

        const val delete = "delete" // 切换购物车(删除购物车)

        const val plus = "plus" // 切换购物车(增加购物车)

        const val minus = "minus" // 切换购物车(减少购物车)

        const val edti_count = "edti_count"

        const val is_select = "is_select"

        const val set_empty = "set_empty" // 设置购物车为空

        const val push_event = "push_event" // 推送事件

        const val unpush_event = "un_push_event" // 解除推送

        // 刷新购物车列表数据
        const val refreshshopcardata = "refreshshopcardata"
    }
}
