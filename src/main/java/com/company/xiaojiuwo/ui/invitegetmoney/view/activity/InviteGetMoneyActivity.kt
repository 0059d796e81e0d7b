/*
 * Screen for the invite cashback activity. On init it shows the user's invite code, sets up the
 * record list, then fires two independent requests. The activity-state request drives the loading
 * state of ll_content, and the record request fills InviteRecordAdapter. Both observe LiveData
 * bound to this activity's lifecycle, so results are not delivered after it is destroyed.
 */
package com.company.xiaojiuwo.ui.invitegetmoney.view.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.invitegetmoney.adapter.InviteRecordAdapter
import com.company.xiaojiuwo.ui.invitegetmoney.viewmodel.InviteGetMoneyViewModel
import com.company.xiaojiuwo.ui.invitegetmoney.viewmodel.InviteRecordViewModel
import com.company.xiaojiuwo.views.EmptyView
import kotlinx.android.synthetic.main.activity_invite_get_money.*

/**
 * 邀请返现：活动状态、我的邀请码、邀请记录
 */
class InviteGetMoneyActivity : BaseActivity() {

    // Created directly rather than through ViewModelProvider, so each new activity instance builds
    // fresh view models and requests again.
    private val viewModel by lazy { InviteGetMoneyViewModel() }

    private val recordViewModel by lazy { InviteRecordViewModel() }

    private val adapter by lazy { InviteRecordAdapter() }

    override fun setContentView() = R.layout.activity_invite_get_money

    override fun init() {
        tv_invite_code.text = "我的邀请码：${UserInfoManager.getUserCode()}"
        rv_record.layoutManager = LinearLayoutManager(this)
        rv_record.adapter = adapter
        // Only the state request uses the ll_content loading overlay; the record list loads
        // without one.
        getInviteReturnMoneyState()
        getRecordList()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
    }

    private fun getInviteReturnMoneyState() {
        loading(ll_content)
        viewModel.getInviteReturnMoneyState().observe(this) {
            try {
                // A null response or a false success() goes to loadingFail, passing the server
                // message when there is one.
                if (it?.success() == true) {
                    // activityType "1" 活动开启
                    tv_state.text = if (it.data().activityType == "1") "活动进行中：好友通过您的邀请下单，您即可获得返现" else "活动暂未开启"
                    loadingSuccess(ll_content)
                } else {
                    loadingFail(ll_content, it?.message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadingFail(ll_content)
            }
        }
    }

    private fun getRecordList() {
        recordViewModel.getOrderActivityRecordList().observe(this) {
            try {
                if (it?.success() == true) {
                    // setNewData replaces the whole list rather than appending to it.
                    adapter.setNewData(it.data().list)
                }
                // This check runs after every response, failures included, so the empty view
                // appears both for an empty list and for a failed first load.
                if (adapter.data.isEmpty()) {
                    adapter.setEmptyView(EmptyView(this).setEmptyText("暂无邀请记录"))
                }
            } catch (e: Exception) {
                // Errors here are only logged, and the list keeps what it showed before.
                e.printStackTrace()
            }
        }
    }
}
