/*
 * Holder factory for a paged menu. Every cell inflates item_home_function_entrance and gets a
 * FunctionEntranceHolder, which is given this creator, the parent view and the cell's view.
 */
package com.company.xiaojiuwo.ui.home.view.fragment

import android.view.View
import com.company.xiaojiuwo.R
import com.stx.xhb.pagemenulibrary.holder.AbstractHolder
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator

/**
 * 首页功能入口分页菜单：为PageMenuLayout的每一项创建FunctionEntranceHolder
 */
class TopFunctionList(val fragment: HomeFragment, private val parentView: View) : PageMenuViewHolderCreator {

    override fun createHolder(itemView: View): AbstractHolder<*> = FunctionEntranceHolder(this, parentView, itemView)

    override fun getLayoutId(): Int = R.layout.item_home_function_entrance
}
