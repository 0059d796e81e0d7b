/*
 * Shows full-present groups, each with its own nested ShoppingCarAdapter. Child clicks are posted
 * on EventBus together with a flat position counted across all groups. addOrDeleteOne maps that
 * flat position back to a group and an index, then applies the edit locally. Both directions count
 * positions from the fulllist sizes in data order, so they agree only while data matches what was
 * bound, which is why every edit ends with a full rebind.
 */
package com.company.xiaojiuwo.ui.shoppingcar.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.ui.common.entity.LocalEvent
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.Commodity
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.CommodityX
import org.greenrobot.eventbus.EventBus

/**
 * 购物车满赠分组：组内商品的点击以LocalEvent发给页面（data为商品，data2为所有分组连起来的位置）
 */
class ShoppingCarManZengAdapter :
    BaseQuickAdapter<Commodity.FullPresent, BaseViewHolder>(R.layout.item_shopping_car_manzeng) {

    override fun convert(helper: BaseViewHolder?, item: Commodity.FullPresent?) {
        helper ?: return
        val recyclerView = helper.getView<RecyclerView>(R.id.rc_manzeng)
        recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        // A new child adapter is created on every bind, so its listeners always refer to the
        // current item.
        val childAdapter = ShoppingCarAdapter()
        recyclerView.adapter = childAdapter
        childAdapter.setNewData(item?.fulllist)
        // 本组第一件商品在所有分组中的位置
        val offset = data.take(helper.layoutPosition).sumOf { it.fulllist.size }
        childAdapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToProductDetailActivity(mContext, childAdapter.data[position].commodityId)
        }
        childAdapter.setOnItemChildClickListener { _, view, position ->
            val type = when (view.id) {
                R.id.iv_is_select -> LocalEvent.is_select
                R.id.ll_ice_count -> LocalEvent.ice
                R.id.iv_delete -> LocalEvent.delete
                R.id.tv_minus -> LocalEvent.minus
                R.id.tv_plus -> LocalEvent.plus
                else -> LocalEvent.edti_count
            }
            // Any id not listed above, in practice tv_count, posts edti_count.
            EventBus.getDefault().post(LocalEvent<Any>(type, childAdapter.data[position], offset + position))
        }
    }

    /**
     * 编辑成功后改本地数据：number为""时按type加减一件（"1"加"2"减），"0"删除，其他为新数量
     */
    fun addOrDeleteOne(number: String, position: Int, type: String) {
        var index = position
        for (group in data) {
            // Example: position 3 with sizes [2, 3] skips the first group (index becomes 1) and
            // edits item 1 of the second group. A position past the total leaves the loop with
            // nothing changed.
            if (index >= group.fulllist.size) {
                index -= group.fulllist.size
                continue
            }
            val commodity = group.fulllist[index]
            when (number) {
                "" -> {
                    // commodityNumber must be an integer string, otherwise toInt throws. Type "1"
                    // adds one and any other type subtracts one.
                    val count = commodity.commodityNumber.toInt()
                    commodity.commodityNumber = (if (type == "1") count + 1 else count - 1).toString()
                }
                "0" -> {
                    (group.fulllist as MutableList<CommodityX>).removeAt(index)
                    if (group.fulllist.isEmpty()) {
                        // An emptied group is removed so that no blank group row is left and later
                        // offsets are not skewed.
                        data.remove(group)
                    }
                    // set_empty is posted after every deletion, not only when the last group goes.
                    EventBus.getDefault().post(LocalEvent<Any>(LocalEvent.set_empty))
                }
                else -> commodity.commodityNumber = number
            }
            // The rebind recomputes every group's offset after a removal.
            notifyDataSetChanged()
            return
        }
    }
}
