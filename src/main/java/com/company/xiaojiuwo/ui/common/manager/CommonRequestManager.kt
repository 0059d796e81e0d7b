/*
 * Wraps shared network requests so any screen can fire them and react to their LiveData results on
 * its own lifecycle. The singleton lazily creates one view model each for VIP, settings and cart,
 * and every helper reuses them. Adding to the cart shows a loading state, refreshes the cart total
 * on success, and then calls the optional listener.
 */
package com.company.xiaojiuwo.ui.common.manager

import androidx.lifecycle.Observer
import com.company.xiaojiuwo.listener.RequestCompleteListener
import com.company.xiaojiuwo.manager.LiveDataManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.mine.entity.request.PushDeviceBindBean
import com.company.xiaojiuwo.ui.mine.viewmodel.MineViewModel
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.AddShoppingCarBean
import com.company.xiaojiuwo.ui.shoppingcar.entity.request.ShoppingCarCountBean
import com.company.xiaojiuwo.ui.shoppingcar.viewmodel.ShoppingCarViewModel
import com.company.xiaojiuwo.ui.vip.entity.request.VipInfoBean
import com.company.xiaojiuwo.ui.vip.viewmodel.VipViewModel
import com.company.xiaojiuwo.utils.ToastUtils

object CommonRequestManager {

    /**
     * Built on first use and then shared by every calling activity for as long as the object
     * lives.
     */
    private val vipViewModel  by lazy { VipViewModel() }

    private val settingViewModel by lazy { MineViewModel() }

    private val shoppingCarViewModel by lazy { ShoppingCarViewModel() }


    /**
     * 获取Vip信息
     */
    fun getVipInfo(activity: BaseActivity) {
        vipViewModel.getVipInfo(VipInfoBean(type = "0")).observe(activity, Observer {
            try {
                // Only a successful response updates the stored VIP state; exceptions while
                // reading the data are printed and swallowed.
                if (it?.success() == true) {
                    UserInfoManager.saveVipStatus(it.data().vipState)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 查看用户购物总数
     */
    fun getShoppingCarTotalCount(activity: BaseActivity) {
        shoppingCarViewModel.getShoppingCarTotalCount(ShoppingCarCountBean()).observe(activity, Observer {
            // A null response or null data still posts, with a null count.
            LiveDataManager.postShoppingCarCount(it?.data()?.number)
        })
    }

    /**
     * 添加一件物品到购物车
     */
    fun addToShoppingCar(activity: BaseActivity, commodityId: String) {
        // Defaults to one unit, freezeType 0 and no listener.
        addToShoppingCar(activity, commodityId,1 , 0, null)
    }

    /**
     * 添加物品到购物车（显示加载提示）
     */
    fun addToShoppingCar(activity: BaseActivity, commodityId: String, amount:Int, frozenCount: Int, requestCompleteListener : RequestCompleteListener?) {
        // Paired with finishLoading at the end of the observer.
        activity.loading(false)
        shoppingCarViewModel.addToShoppingCar(
            AddShoppingCarBean(
                commodityId = commodityId,
                commodityNumber = amount,
                freezeType = frozenCount
            )
        ).observe(activity, Observer {
            try {
                if (it?.success() == true) {
                    // Success triggers a second request so the posted cart count includes the new
                    // item.
                    getShoppingCarTotalCount(activity)
                    requestCompleteListener?.onRequestComplete()
                } else {
                    it?.message()?.run {
                        ToastUtils.showToast(this)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after success, failure or a caught Exception, ending the loading state.
            activity.finishLoading()
        })
    }

    /**
     * 绑定设备
     */
    fun bindPushDevice(activity: BaseActivity, deviceId : String) {
        // The response is ignored; the empty observer only ties the call to the activity's
        // lifecycle.
        settingViewModel.pushDeviceBind(PushDeviceBindBean(deviceNumber = deviceId)).observe(activity, Observer {

        })
    }

    /**
     * 解绑设备
     */
    fun unBindPushDevice(activity: BaseActivity) {
        settingViewModel.unBindPushDevice().observe(activity, Observer {

        })
    }


}
