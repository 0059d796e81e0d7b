/*
 * Membership centre screen. On start it reads optional invite extras, then sends the member-info
 * and benefit-list requests side by side. The member info sets the status text and decides whether
 * the buy button shows, and its price feeds buyVip, which opens PayActivity for a result. When the
 * pay screen reports success, both the shared member info and this page are reloaded.
 */
package com.company.xiaojiuwo.ui.vip.view

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.manager.ShopInfoManager
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.common.manager.CommonRequestManager
import com.company.xiaojiuwo.ui.topay.view.activity.PayActivity
import com.company.xiaojiuwo.ui.vip.adapter.VipRightAdapter
import com.company.xiaojiuwo.ui.vip.entity.request.VipInfoBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipPayBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipRightBean
import com.company.xiaojiuwo.ui.vip.entity.response.VipInfoEntity
import com.company.xiaojiuwo.ui.vip.viewmodel.VipRightViewModel
import com.company.xiaojiuwo.ui.vip.viewmodel.VipViewModel
import com.company.xiaojiuwo.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_vip.*

/**
 * 会员中心：会员状态、权益，开通会员
 */
class VipActivity : BaseActivity() {

    companion object {
        /**
         * Tags the PayActivity launch so onActivityResult only reacts to the pay flow started by
         * buyVip.
         */
        private const val REQUEST_CODE_PAY = 1
    }

    private val viewModel by lazy { VipViewModel() }

    private val rightViewModel by lazy { VipRightViewModel() }

    private val adapter by lazy { VipRightAdapter() }

    // Last successful member-info response. It is null until getVipInfo succeeds, and buyVip reads
    // the price from it.
    private var vipInfo: VipInfoEntity? = null

    private var inviteCode = ""                             //type=1（扫码邀请）时传
    // Defaults to the current shop and is replaced by the shopId extra when the page is opened
    // with type 1.
    private var shopId = ShopInfoManager.getShopId()

    override fun setContentView() = R.layout.activity_vip

    override fun init() {
        // Extras are read only for type 1, and a missing inviteCode or shopId extra keeps the
        // default.
        if (intent.getIntExtra("type", 0) == 1) {
            intent.getStringExtra("inviteCode")?.let { inviteCode = it }
            intent.getStringExtra("shopId")?.let { shopId = it }
        }
        rv_vip_right.layoutManager = LinearLayoutManager(this)
        rv_vip_right.adapter = adapter
        getVipInfo()
        getVipRightList()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
        tv_buy.setOnClickListener { buyVip() }
    }

    // A user who is not logged in is sent to login and nothing else happens. The price comes from
    // the loaded member info, so "99.00" becomes 99.0f. If the response has not arrived or the
    // price is not numeric, a toast shows and nothing opens.
    private fun buyVip() {
        if (!UserInfoManager.isLogin()) {
            RouterManager.routerToLoginActivity(this)
            return
        }
        val price = vipInfo?.vipPrice?.toFloatOrNull()
        if (price == null) {
            ToastUtils.showToast("会员价格获取失败")
            return
        }
        // payTime is 30 × 60 × 1000 = 1,800,000 ms. VipPayBean carries the invite code and shop,
        // and its payType starts as "0".
        startActivityForResult(
            Intent(this, PayActivity::class.java)
                .putExtra("orderType", "50")
                .putExtra("payAmount", price)
                // 与订单相同，半小时内支付
                .putExtra("payTime", 30 * 60 * 1000L)
                .putExtra("vipPayBean", VipPayBean(inviteCode = inviteCode, shopId = shopId)),
            REQUEST_CODE_PAY
        )
    }

    private fun getVipInfo() {
        loading(ll_content)
        // When vipState is "1", the buy button is hidden and the end date is shown if present. Any
        // other state shows the price on the button. Any exception while reading the response,
        // such as data() throwing, ends in loadingFail without a message.
        viewModel.getVipInfo(VipInfoBean(type = "0")).observe(this) {
            try {
                if (it?.success() == true) {
                    val info = it.data()
                    vipInfo = info
                    if (info.vipState == "1") {
                        tv_vip_state.text = if (info.vipEndTime.isNullOrEmpty()) "您已是会员" else "您已是会员，有效期至${info.vipEndTime}"
                        tv_buy.visibility = View.GONE
                    } else {
                        tv_vip_state.text = "您还不是会员"
                        tv_buy.text = "立即开通 ¥${info.vipPrice}"
                        tv_buy.visibility = View.VISIBLE
                    }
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

    private fun getVipRightList() {
        // Failures and exceptions are swallowed, so the list stays as it was and no loading state
        // is shown for it.
        rightViewModel.getVipRightList(VipRightBean()).observe(this) {
            try {
                if (it?.success() == true) {
                    adapter.setNewData(it.data())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 支付页对会员订单返回RESULT_OK和isPaySuccess
        if (requestCode == REQUEST_CODE_PAY && resultCode == RESULT_OK && data?.getBooleanExtra("isPaySuccess", false) == true) {
            ToastUtils.showToast("开通成功")
            // Refreshes both the shared member info through CommonRequestManager and this page's
            // own status, so the page reads the new state from the server.
            CommonRequestManager.getVipInfo(this)
            getVipInfo()
        }
    }
}
