/*
 * Binds one entry of a paged function menu. initView finds the icon and label views and sizes the
 * item, and bindView then fills them. bindView loads the icon through Glide from the image base
 * URL plus the entry's photo path, then installs a click handler that routes by androidUrl.
 * Entries pointing at DiscountsCardActivity route only while the owning fragment reports an online
 * coupon activity; otherwise a toast is shown. Both methods call requireActivity on the owner's
 * fragment, so they throw if that fragment is not attached.
 */
package com.company.xiaojiuwo.ui.home.view.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.ui.home.entity.response.HomeThemeEntity
import com.company.xiaojiuwo.utils.ToastUtils
import com.company.xiaojiuwo.utils.Utils
import com.stx.xhb.pagemenulibrary.holder.AbstractHolder

class FunctionEntranceHolder(
    val owner: TopFunctionList,
    private val parentView: View,
    itemView: View?
) :
    AbstractHolder<HomeThemeEntity.FunctionEntity.App.Photo.FunctionEntity_2>(itemView!!) {
    private var entranceIconImageView: ImageView? = null
    private var entranceNameTextView: TextView? = null
    override fun initView(itemView: View) {
        entranceIconImageView = itemView.findViewById(R.id.pmiv_shop) as ImageView?
        entranceNameTextView = itemView.findViewById(R.id.pmtv_functionName) as TextView?
        val layoutParams = LinearLayout.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            Utils.screenWidth(owner.fragment.requireActivity()) / 5
        )
        itemView.layoutParams = layoutParams
    }

    override fun bindView(
        holder: RecyclerView.ViewHolder,
        data: HomeThemeEntity.FunctionEntity.App.Photo.FunctionEntity_2,
        pos: Int
    ) {
        entranceNameTextView?.setText(data.word1)
        // With memory caching skipped and the disk strategy set to NONE, the icon is fetched again
        // on every bind.
        Glide.with(owner.fragment.requireActivity())
            .load(AppConfig.imageBaseUrl + data.photoUrl)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE).into(
                entranceIconImageView!!
            )
        // Each bind replaces the listener, so a click always uses the data from the latest bind.
        holder.itemView.setOnClickListener(View.OnClickListener {
            val androidUrl = data.androidUrl
            // 优惠卡入口仅在有线上活动时跳转
            if (androidUrl.contains("DiscountsCardActivity")) {
                // A null onlineActivityData or a false buyCouponInfoState both fall through to the
                // toast below.
                if (owner.fragment.onlineActivityData!=null){
                    if (owner.fragment.onlineActivityData!!.buyCouponInfoState){
                        RouterManager.routerByConfig(
                            owner.fragment.requireActivity(),
                            androidUrl
                        )
                        return@OnClickListener
                    }
                }
                ToastUtils.showToast("暂无上线活动")
                return@OnClickListener
            }
            RouterManager.routerByConfig(
                owner.fragment.requireActivity(),
                androidUrl
            )
        })
    }
}
