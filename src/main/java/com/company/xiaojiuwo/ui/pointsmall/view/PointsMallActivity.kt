/*
 * Shows the points mall screen. The header has the user's nickname and avatar, the first commodity
 * is shown on its own, and the rest fill a three-column grid. init wires up both grids and the
 * header, then getCreditCommodityList requests the commodities and observes the LiveData for this
 * activity's lifecycle. The gift grid gets an adapter here but never any data. The deprecation
 * notice points to an H5 replacement.
 */
package com.company.xiaojiuwo.ui.pointsmall.view

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.pointsmall.adapter.PointGiftAdapter
import com.company.xiaojiuwo.ui.pointsmall.adapter.PointMallAdapter
import com.company.xiaojiuwo.ui.pointsmall.entity.request.PointMallBean
import com.company.xiaojiuwo.ui.pointsmall.entity.response.PointMallEntity
import com.company.xiaojiuwo.ui.pointsmall.viewmodel.PointMallViewModel
import kotlinx.android.synthetic.main.activity_points_mall.*

@Deprecated(message = "原生积分商城模块废弃，已使用H5实现代替")
class PointsMallActivity : BaseActivity() {
    // The lazy delegates create the view model and adapters on first access, which happens in
    // init.
    private val viewModel by lazy{
        PointMallViewModel()
    }
    private val pointMallAdapter by lazy {
        PointMallAdapter()
    }
    private val giftAdapter by lazy {
        PointGiftAdapter()
    }
    override fun init() {
        rc_score_product.layoutManager=GridLayoutManager(this,3)
        rc_score_product.adapter=pointMallAdapter
        rc_gift_coupon.layoutManager=GridLayoutManager(this,3)
        rc_gift_coupon.adapter=giftAdapter
        tv_name.text=UserInfoManager.getNickname()
        // If the avatar fails to load, the app icon is shown instead.
        Glide.with(this@PointsMallActivity)
            .load(UserInfoManager.getUserAvatarUrl())
            .error(R.mipmap.app_icon)
            .into(iv_user_head)
        getCreditCommodityList()
    }

    private fun getCreditCommodityList(){
        // The content area stays in its loading state until the observer reports success or
        // failure.
        loading(ll_content)
        viewModel.creditCommodity(PointMallBean("1",0,4)).observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    // An empty list leaves the featured views and the grid untouched, but the load
                    // is still reported as a success.
                    if(it.data().list.isNotEmpty()) {
                        val data = it.data().list[0]
                        Glide.with(this@PointsMallActivity)
                            .load(AppConfig.imageBaseUrl + data.creditCommodityImage)
                            .into(iv_product_info)
                        tv_name_info.text = data.commodityName
                        // The credit is truncated, so 120.5 shows as "120积分".
                        tv_first_score.text = data.credit.toInt()?.toString() + "积分"
                        // The first item is shown separately; the rest go into the grid
                        val dataList=ArrayList<PointMallEntity.PointData>()
                        // Copies every item except index 0. For a four-item page, item 0 is the
                        // featured one and the grid gets the other three.
                        it.data().list.forEachIndexed { index, item ->
                            if(index!=0){
                                dataList.add(item)
                            }
                        }
                        // setNewData replaces whatever the grid held before.
                        pointMallAdapter.setNewData(dataList)
                    }
                    loadingSuccess(ll_content)

                } else {
                    // A null response reaches loadingFail with a null message.
                    loadingFail(ll_content, it?.message())
                }
            }catch (e: Exception) {
                e.printStackTrace()
                loadingFail(ll_content)
            }
        })
    }
    override fun setContentView()= R.layout.activity_points_mall
}
