/*
 * Lists the user's gift cards and shows a card's goods in a dialog. init attaches the adapter and
 * empty view, then loads the list once. Tapping a row's detail button requests that order's detail
 * by orderId, and the result is drawn in a RecyclerView built in code inside a Material dialog.
 */
package com.company.xiaojiuwo.ui.mygiftcard.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.mygiftcard.adapter.MyGiftAdapter
import com.company.xiaojiuwo.ui.mygiftcard.adapter.MyGiftDetailAdapter
import com.company.xiaojiuwo.ui.mygiftcard.entity.request.MyGiftCardDetailBean
import com.company.xiaojiuwo.ui.mygiftcard.entity.request.MyGiftCardListBean
import com.company.xiaojiuwo.ui.mygiftcard.viewmodel.MyGiftCardViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import com.company.xiaojiuwo.views.EmptyView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.android.synthetic.main.activity_my_gift_card.*

/**
 * 我的礼品卡，点击查看明细
 */
class MyGiftCardActivity : BaseActivity() {

    private val viewModel by lazy { MyGiftCardViewModel() }

    private val adapter by lazy { MyGiftAdapter() }

    override fun setContentView(): Int {
        return R.layout.activity_my_gift_card
    }

    override fun init() {
        rv_my_gift_card.layoutManager = LinearLayoutManager(this)
        rv_my_gift_card.adapter = adapter
        adapter.setEmptyView(EmptyView(this).setEmptyText("暂无礼品卡").setImage(R.mipmap.no_filter_good))
        getGiftCardList()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        // Only the tv_check_detail child is handled; any other child click the adapter reports is
        // ignored.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_check_detail) getGiftCardDetail(adapter.data[position].orderId)
        }
    }

    private fun getGiftCardList() {
        loading(rv_my_gift_card)
        viewModel.myGiftCardList(MyGiftCardListBean()).observe(this) {
            // On success the list is filled. A failed reply passes its message, possibly null, to
            // loadingFail, and an exception calls loadingFail without a message.
            try {
                if (it?.success() == true) {
                    adapter.setNewData(it.data().orderList)
                    loadingSuccess(rv_my_gift_card)
                } else {
                    loadingFail(rv_my_gift_card, it?.message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadingFail(rv_my_gift_card)
            }
        }
    }

    /**
     * 礼品卡明细，弹窗列表显示
     */
    private fun getGiftCardDetail(orderId: String) {
        // The blocking loading is ended as the observer's first step, before the try, so an
        // exception while building the dialog still clears it.
        loading(false)
        viewModel.giftCardDetail(MyGiftCardDetailBean(orderId)).observe(this) {
            finishLoading()
            try {
                if (it?.success() == true) {
                    val detailAdapter = MyGiftDetailAdapter()
                    // Goods from every order are flattened into one list, so two orders with 2 and
                    // 1 lines give 3 rows.
                    detailAdapter.setNewData(it.data().data.orderList.flatMap { order -> order.orderDetail })
                    val recyclerView = RecyclerView(this)
                    recyclerView.layoutManager = LinearLayoutManager(this)
                    recyclerView.adapter = detailAdapter
                    MaterialAlertDialogBuilder(this).setTitle("礼品卡明细").setView(recyclerView).show()
                } else {
                    // A failure without a message closes the loading silently.
                    it?.message()?.let { message -> ToastUtils.showToast(message) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
