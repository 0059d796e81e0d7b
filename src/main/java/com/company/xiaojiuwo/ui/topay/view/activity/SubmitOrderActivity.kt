/*
 * Order confirmation for the cart's selected items. init shows the current shop and loads the
 * cart. When the cart arrives, the selected items and the total are shown, and only then is the
 * delivery text fetched, because it needs that total. Commit is blocked until selectList is
 * non-empty. It sends the selected cart ids joined by commas, with user and shop ids from the
 * managers, then opens PayActivity with the amount, a zero-pay flag and the pay time, and closes
 * this page.
 */
package com.company.xiaojiuwo.ui.topay.view.activity

import android.content.Intent
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.ShopInfoManager
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.address.entity.request.AddressListBean
import com.company.xiaojiuwo.ui.address.viewmodel.AddressViewModel
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.promotesales.entity.request.PromoteSalesCommitOrderBean
import com.company.xiaojiuwo.ui.promotesales.viewmodel.PromoteSalesViewModel
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.ShoppingCarCountBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.CommodityX
import com.company.xiaojiuwo.ui.shoppingcar.viewmodel.ShoppingCarViewModel
import com.company.xiaojiuwo.ui.topay.entity.request.SendInfoBean
import com.company.xiaojiuwo.ui.topay.viewmodel.PayViewModel
import com.company.xiaojiuwo.utils.TimeUtils
import com.company.xiaojiuwo.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_submit_order.*

/**
 * 提交订单：购物车选中的商品
 */
class SubmitOrderActivity : BaseActivity() {

    private val shoppingCarViewModel by lazy { ShoppingCarViewModel() }

    private val payViewModel by lazy { PayViewModel() }

    private val addressViewModel by lazy { AddressViewModel() }

    private val commitOrderViewModel by lazy { PromoteSalesViewModel() }

    // Empty until the cart query succeeds, so commit is refused until then as well.
    private var selectList = listOf<CommodityX>()

    override fun setContentView(): Int {
        return R.layout.activity_submit_order
    }

    override fun init() {
        tv_submit_order_shop.text = "${ShopInfoManager.getShopName()}\n${ShopInfoManager.getShopAddress()}"
        getSelectList()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        tv_submit_order_commit.setOnClickListener {
            // Also covers taps made before the cart query returns.
            if (selectList.isEmpty()) {
                ToastUtils.showToast("请选择商品")
                return@setOnClickListener
            }
            commitOrder()
        }
    }

    /**
     * 订单要收的配送费：有默认地址时配送，不满起送金额收配送费；否则到店自提
     */
    private fun getSendInfo(total: Double) {
        // Delivery applies only when the address list succeeds and has a default address ("1"); a
        // failure or no default means store pickup. The rules are requested inside this callback,
        // after the addresses.
        addressViewModel.addressList(AddressListBean()).observe(this) { response ->
            val delivery = response?.success() == true && response.data().list.any { address -> address.isDefault == "1" }
            // Distance is always sent as "0".
            payViewModel.getSendInfo(SendInfoBean(UserInfoManager.getUserId(), ShopInfoManager.getShopId(), "0")).observe(this) {
                try {
                    if (it?.success() == true) {
                        val rules = it.data().merchantRules
                        // Example: a total of 30 with deliveryMoney "50" and deliveryFee "5" shows
                        // fee ￥5, while a total of 60 shows ￥0. Pickup always shows ￥0, and an
                        // unsuccessful response leaves the text unchanged.
                        tv_submit_order_send.text = if (!delivery) "到店自提    配送费￥0" else "预计${rules.deliveryTime}分钟送达    配送费￥" +
                            if (total < rules.deliveryMoney.toDouble()) rules.deliveryFee else "0"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 购物车中选中的商品（含满赠）
     */
    private fun getSelectList() {
        loading(ll_submit_order_content)
        shoppingCarViewModel.shoppingCarQuery(ShoppingCarCountBean()).observe(this) {
            try {
                if (it?.success() == true) {
                    val commodity = it.data().commodity
                    // Normal items come first, then the items of every full-present group, and
                    // only those with isSelect "1" are kept.
                    selectList = (commodity.commodityList + commodity.fullPresentList.flatMap { group -> group.fulllist })
                        .filter { c -> c.isSelect == "1" }
                    tv_submit_order_goods.text = selectList.joinToString("\n") { c ->
                        "${c.commodityName} ${c.commoditySize ?: ""} ￥${c.price} x${c.commodityNumber}"
                    }
                    // 与购物车相同：选中商品优惠后的合计
                    tv_submit_order_total.text = "合计：￥${it.data().commodityTotal}"
                    // A total that is not a number throws here and is caught below, which shows
                    // the load failure.
                    getSendInfo(it.data().commodityTotal.toDouble())
                    loadingSuccess(ll_submit_order_content)
                } else {
                    loadingFail(ll_submit_order_content, it?.message())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadingFail(ll_submit_order_content)
            }
        }
    }

    /**
     * 提交订单，成功后去支付
     */
    private fun commitOrder() {
        loading(false)
        commitOrderViewModel.promoteSalesCommitOrder(
            PromoteSalesCommitOrderBean(shoppingCartIds = selectList.joinToString(",") { it.shoppingCartId })
        ).observe(this) {
            finishLoading()
            try {
                if (it?.success() == true) {
                    val order = it.data()
                    startActivity(
                        Intent(this, PayActivity::class.java)
                            .putExtra("orderId", order.orderId)
                            .putExtra("orderType", order.orderType)
                            .putExtra("payAmount", order.realTotal.toFloat())
                            .putExtra("zeroPayEnable", order.realTotal.toFloat() <= 0)
                            .putExtra("payTime", TimeUtils.currentTimeLastHalfHour(order.createTime, order.currentTimeMillis))
                    )
                    // This page closes so that going back from payment does not return to it.
                    finish()
                } else {
                    it?.message()?.let { message -> ToastUtils.showToast(message) }
                }
            } catch (e: Exception) {
                // A realTotal that is not a number throws before navigation and is only logged, so
                // no message is shown.
                e.printStackTrace()
            }
        }
    }
}
