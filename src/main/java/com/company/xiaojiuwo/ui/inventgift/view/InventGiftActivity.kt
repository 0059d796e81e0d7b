/*
 * Builds the invite-reward screen: a note with a tappable link to NewPersonGiftActivity, the
 * activity content list, a horizontal row of invited users' avatars, progress texts and a ranking
 * list. init sets up each RecyclerView with its adapter and then starts two independent requests
 * through InventGiftViewModel. Both return LiveData observed with this Activity as lifecycle
 * owner, so their results can arrive in either order. The activity request fills three adapters'
 * worth of texts and lists and picks the header image from endTime. The ranking request only fills
 * the ranking list.
 */
package com.company.xiaojiuwo.ui.inventgift.view

import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.H5Config
import com.company.xiaojiuwo.manager.StatusBarManager
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.manager.wechat.WeChatManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.inventgift.adapter.InventGiftContentAdapter
import com.company.xiaojiuwo.ui.inventgift.adapter.InventGiftHasInventAdapter
import com.company.xiaojiuwo.ui.inventgift.adapter.InventGiftListAdapter
import com.company.xiaojiuwo.ui.inventgift.entity.request.InventGiftBean
import com.company.xiaojiuwo.ui.inventgift.viewmodel.InventGiftViewModel
import com.company.xiaojiuwo.ui.newpersongift.view.NewPersonGiftActivity
import kotlinx.android.synthetic.main.activity_invent_gift.*
import java.text.SimpleDateFormat
import java.util.Date

/**
 * describe：邀请有礼
 */
class InventGiftActivity : BaseActivity() {


    override fun setContentView(): Int = R.layout.activity_invent_gift

    override fun initStatusBar() {
        StatusBarManager.setStatusBar(this, R.color.color_2AC3E2,true)
    }

    private val viewModel: InventGiftViewModel by lazy {
        InventGiftViewModel()
    }
    private val contentAdapter: InventGiftContentAdapter by lazy {
        InventGiftContentAdapter()
    }

    private val hasInventAdapter: InventGiftHasInventAdapter by lazy {
        InventGiftHasInventAdapter()
    }

    private val inventListAdapter: InventGiftListAdapter by lazy {
        InventGiftListAdapter()
    }

    /**
     * Pattern that endTime must match. A string in any other form makes parse throw, and the inner
     * catch below handles that.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Layout managers and adapters are attached before the requests start, so setNewData in the
     * observers always lands in a list that is already on screen.
     */
    override fun init() {
        initGiftDesc()
        rc_invent_list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rc_invent_list.adapter = inventListAdapter
        rc_has_invent.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rc_has_invent.adapter = hasInventAdapter
        rc_content.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rc_content.adapter = contentAdapter
        getInviteActivity()
        getInvitedUsersRankingList()
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        // Shares a WeChat mini program page whose path is built from the current user id.
        // nest_scroll is passed as the first argument.
        tv_share_invent.setOnClickListener {
            WeChatManager.shareToWeChatMiniProgram(
                nest_scroll, H5Config.getInventGiftPath(UserInfoManager.getUserId()), "您的好友已送您299元优惠券,请即刻领取", ""
            )
        }
    }

    private fun initGiftDesc() {
        val giftDesc = "如果您未在小酒喔快喝下过单，您将无法享受此活动带来的优惠，但可以参加新人礼哟"
        var spanableInfo = SpannableString(giftDesc)
        val underlineSpan = UnderlineSpan()
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_FF1A1A))
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The tapped span opens NewPersonGiftActivity with two string extras, type and
                // activityId.
                startActivity(
                    Intent(
                        this@InventGiftActivity,
                        NewPersonGiftActivity::class.java
                    ).putExtra("type", "1").putExtra("activityId", "d8ca6247e0f34c6e910a9516805e45c6")
                )
            }
        }
        // The spans run from length-4 up to but not including length-1. That is the three
        // characters "新人礼" before the final "哟". Changing giftDesc moves this range.
        spanableInfo.setSpan(underlineSpan, spanableInfo.length - 4, spanableInfo.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanableInfo.setSpan(clickableSpan, spanableInfo.length - 4, spanableInfo.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // All three spans share one range.
        spanableInfo.setSpan(colorSpan, spanableInfo.length - 4, spanableInfo.length - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_attention_desc.setText(spanableInfo)
        // LinkMovementMethod makes the TextView send taps to the ClickableSpan. Without it,
        // onClick is never called.
        tv_attention_desc.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun getInviteActivity() {
        // loading is paired with loadingSuccess at the end of the observer. That call sits outside
        // the try, so it runs on success, failure, null and caught exceptions alike.
        loading(ll_content)
        viewModel.inviteActivity(
            InventGiftBean()
        ).observe(this, Observer {
            // Any exception while binding is only printed, so a partly filled screen can remain.
            try {
                it?.let { bean ->
                    if (bean.success()) {
                        contentAdapter.setNewData(bean.data().avtivityContent)
                        // With userNum 3, a null or empty ranking shows 已邀请3人. A ranking of "2"
                        // adds 当前排名第2名.
                        if (bean.data().ranking.isNullOrEmpty()) {
                            tv_invent_count.text = "已邀请${bean.data().userNum}人"
                        } else {
                            tv_invent_count.text = "已邀请${bean.data().userNum}人 当前排名第${bean.data().ranking}名"
                        }
                        tv_jieduan.text = "${bean.data().stageNum}阶段-"
                        tv_next_invent.text = "再邀请${bean.data().userNumNext}人得${bean.data().couponNum}元优惠券"
                        hasInventAdapter.setNewData(bean.data().userList)
                        tv_user_coupon.text = "x${bean.data().userHaveCoupon}元"
                        tv_1_2.text = "${bean.data().startTime}~${bean.data().endTime}"
                        try {
                            // An endTime later than now keeps invent_gift_iv. One at or before now
                            // shows new_person_finish.
                            var end = simpleDateFormat.parse(bean.data().endTime)
                            if (end.time > Date().time) {//活动未结束
                                iv_invent_top.setImageResource(R.mipmap.invent_gift_iv)
                            } else {//结束了
                                iv_invent_top.setImageResource(R.mipmap.new_person_finish)
                            }
                        } catch (e: java.lang.Exception) {
                            // If endTime cannot be parsed, the header falls back to the active
                            // image instead of leaving it unset.
                            iv_invent_top.setImageResource(R.mipmap.invent_gift_iv)
                        }
                    } else {
                        // A failed response and a null response both show the active header image,
                        // while the texts and lists keep whatever they held before.
                        iv_invent_top.setImageResource(R.mipmap.invent_gift_iv)
                    }
                } ?: kotlin.run {
                    iv_invent_top.setImageResource(R.mipmap.invent_gift_iv)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            loadingSuccess(ll_content)
        })
    }

    private fun getInvitedUsersRankingList() {
        // This request has no loading state of its own. A failed or null result leaves the ranking
        // list unchanged.
        viewModel.invitedUsersRankingList().observe(this, Observer {
            it?.let { rtBean ->
                if (rtBean.success()) {
                    inventListAdapter.setNewData(rtBean.data().list)
                }
            }
        })
    }

}
