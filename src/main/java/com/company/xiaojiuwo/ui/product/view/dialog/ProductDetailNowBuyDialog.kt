/*
 * Builds and shows a bottom-sheet purchase dialog for one product, filling prices, labels,
 * activity text and gift lists from the product entity, and using the promotion entity's prices
 * instead when type is 2. The user then picks a quantity and how many bottles come chilled. The
 * quantity field's TextWatcher, the radio group and the seek bar all read and write the same
 * captured locals: totalCount, iceCanSelectMaxCount and mIceCount. On confirm, the count is
 * checked and passed with mIceCount to the listener as a BuyInfoEntity, and the dialog closes.
 */
package com.company.xiaojiuwo.ui.product.view.dialog

import android.content.Context
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.listener.OnConfirmClickListener
import com.company.xiaojiuwo.manager.ImageLoadManager
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.product.adapter.ProductActiveAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailGiveAdapter
import com.company.xiaojiuwo.ui.product.adapter.ProductDetailManzengAdapter
import com.company.xiaojiuwo.ui.product.entity.BuyInfoEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductDetailCommodityEntity
import com.company.xiaojiuwo.ui.promotesales.entity.response.PromoteSalesListEntity
import com.company.xiaojiuwo.utils.ToastUtils
import com.company.xiaojiuwo.views.MaxHeightNestedScrollView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Holds no state of its own: each call to start inflates a new view and dialog, and all quantity
 * and chilled-bottle state lives in locals captured by that dialog's listeners.
 */
object ProductDetailNowBuyDialog {

    /*-
     * 详情页，立即购买
     * type:0-详情页（校验库存），2-首页-特价购买
     */
    fun start(
        context: Context,
        productInfo: ProductDetailCommodityEntity,
        promoteSalesInfo: PromoteSalesListEntity.Comm?,
        type: Int,
        countDefault: Int,
        iceCountDefault: Int,
        onConfirmClickListener: OnConfirmClickListener<BuyInfoEntity>
    ) {
        // Any exception thrown while building the view is printed and swallowed, so a failure
        // anywhere before show() means the dialog never appears and the listener is never called.
        try {
            // Inflated without a parent, then given to the BottomSheetDialog as its content.
            val contentView =
                LayoutInflater.from(context).inflate(R.layout.dialog_product_detail_now_buy, null)
            val mDialog = BottomSheetDialog(context, R.style.BottomSheetDialog) //下面滚出
            mDialog.setContentView(contentView)

            val closeIv: ImageView = contentView.findViewById(R.id.iv_close) //close
            val productIv: ImageView = contentView.findViewById(R.id.iv_product) //image
            val nameTv: TextView = contentView.findViewById(R.id.tv_name) //商品名称
            val activeRv: RecyclerView =
                contentView.findViewById(R.id.rc_active) //活动描述
            val activeSv: MaxHeightNestedScrollView = contentView.findViewById(R.id.sv_active)
            val priceTv: TextView = contentView.findViewById(R.id.tv_price) //原价或优惠价
            val labelTv: TextView = contentView.findViewById(R.id.tv_label) //新人价、促销价文字标签
            val vipPriceTv: TextView = contentView.findViewById(R.id.tv_vip_price) //会员价
            val vipPriceLl: LinearLayout = contentView.findViewById(R.id.ll_vip_price) //会员价图标
            val originalPriceTv: TextView = contentView.findViewById(R.id.tv_original_price) //原价
            val sizeTv: TextView = contentView.findViewById(R.id.tv_size) //规格
            val minusTv: TextView = contentView.findViewById(R.id.tv_minus) //数量减
            val plusTv: TextView = contentView.findViewById(R.id.tv_plus) //数量加
            val countEv: EditText = contentView.findViewById(R.id.et_count) //数量
            val buyTv: TextView = contentView.findViewById(R.id.tv_buy) //确认购买
            val llGive: LinearLayout = contentView.findViewById(R.id.ll_shop)
            val rvGive: RecyclerView = contentView.findViewById(R.id.rc_shop) //商品赠品
            val manzengRv: RecyclerView = contentView.findViewById(R.id.rc_manzeng) //满赠
            // 调整冰冻
            val totalCountTv: TextView = contentView.findViewById(R.id.tv_total_count) //共计
            val iceCountTv: TextView = contentView.findViewById(R.id.tv_ice_count) //冰镇
            val noIceCountTv: TextView = contentView.findViewById(R.id.tv_no_ice_count) //常温
            val seekbar: SeekBar = contentView.findViewById(R.id.seekbar) //冰镇
            val radioGroupIce: RadioGroup = contentView.findViewById(R.id.radio_group_ice) //冰镇
            val noIceRadioButton: RadioButton = contentView.findViewById(R.id.radio_button_no_ice) //不要冰
            val halfIceRadioButton: RadioButton = contentView.findViewById(R.id.radio_button_half_ice) //一半冰
            val allIceRadioButton: RadioButton = contentView.findViewById(R.id.radio_button_all_ice) //全部冰
            val iceLl: LinearLayout = contentView.findViewById(R.id.ll_ice)
            //为textview增加划线
            originalPriceTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            //商品图片
            val imageUrl = "${AppConfig.imageBaseUrl}${productInfo.carouselPhoto1}"
            // The URL is the configured image base followed by carouselPhoto1, with no separator
            // added between them.
            ImageLoadManager.loadImage(context, imageUrl, productIv)
            //商品名称
            nameTv.text = productInfo.commodityName
            //proPrice
            val proPrice = try {
                // A proPrice that is not a number becomes 0f, which the branches below treat the
                // same as having no member price.
                productInfo.proPrice.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
                0f
            }
            //originalPrice（售价）,price（活动价）
            priceTv.text = "¥${productInfo.price}"
            // These three texts are defaults; the new-user branch and the type 2 block below
            // replace priceTv's text, and type 2 also replaces originalPriceTv's.
            originalPriceTv.text = "¥${productInfo.originalPrice1}"
            vipPriceTv.text = "¥${productInfo.proPrice}"
            // Products labelled "新人有礼" show the new-user price astrictPriceApp with the "新人价"
            // label and never show the member-price block, whatever the user's login or member
            // status.
            if (productInfo.commodityLabel == "新人有礼") {
                priceTv.text = "¥${productInfo.astrictPriceApp}"
                priceTv.visibility = View.VISIBLE
                labelTv.text = "新人价"
                labelTv.visibility = View.VISIBLE
                vipPriceLl.visibility = View.GONE
                originalPriceTv.visibility =if (productInfo.originalPrice1 == productInfo.astrictPriceApp) View.GONE else View.VISIBLE
            } else {
                //普通商品
                when {
                    //有会员价，并且用户是会员
                    proPrice > 0 && UserInfoManager.isLogin() && UserInfoManager.isVip() -> {
                        // A logged-in member sees only the member-price block; the regular price
                        // and its label are hidden, and the struck-through original price stays
                        // only while it differs from proPrice.
                        priceTv.visibility = View.GONE
                        labelTv.visibility = View.GONE
                        vipPriceLl.visibility = View.VISIBLE
                        //原价等于会员价时隐藏原价
                        originalPriceTv.visibility =if (productInfo.originalPrice1 == productInfo.proPrice) View.GONE else View.VISIBLE

                    }
                    //其他情况都是按照售价和活动价来区分
                    else -> {
                        priceTv.text = "¥${productInfo.price}"
                        priceTv.visibility = View.VISIBLE
                        // The "促销价" label appears only when the sale price differs from the
                        // original price, for example original 99 and price 79.
                        if (productInfo.originalPrice1 != productInfo.price) {
                            labelTv.text="促销价"
                            labelTv.visibility = View.VISIBLE
                        } else {
                            labelTv.visibility = View.GONE
                        }

                        //有会员价时显示会员价并隐藏原价，否则原价等于活动价时隐藏原价
                        if (proPrice > 0) {
                            vipPriceLl.visibility = View.VISIBLE
                            originalPriceTv.visibility = View.GONE
                        } else {
                            vipPriceLl.visibility = View.GONE
                            originalPriceTv.visibility =if (productInfo.originalPrice1 == productInfo.price) View.GONE else View.VISIBLE
                        }

                    }
                }
            }
            //规格
            sizeTv.text = "规格: 1*${productInfo.commoditySize}"
            //商品活动信息
            // 营销活动描述提示信息
            val activeAdapter by lazy { ProductActiveAdapter() }
            // Reading activeAdapter here is its first access, so the lazy delegate creates the
            // adapter at this point.
            activeRv.layoutManager = LinearLayoutManager(context)
            activeRv.adapter = activeAdapter
            var activeDescribeList:List<String>? = null
            productInfo.activityDescribes?.let { activityDescribe ->
                if (activityDescribe.isNotEmpty()) {
                    // Descriptions containing "买赠" or "满额赠品" are removed before display; if that
                    // leaves nothing, the list is hidden just as for a null or empty source.
                    activeDescribeList = activityDescribe.filter { !it.contains("买赠") && !it.contains("满额赠品") }
                    if (activeDescribeList!!.isNotEmpty()) {
                        activeAdapter.setNewData(activeDescribeList)
                        activeRv.visibility = View.VISIBLE
                    } else {
                        activeRv.visibility = View.GONE
                    }
                } else {
                    activeRv.visibility = View.GONE
                }
            } ?: kotlin.run {
                activeRv.visibility = View.GONE
            }
            // 买赠商品
            productInfo.activityAbComms?.let { aComm ->
                if (aComm.isNotEmpty()) {
                    // The buy-A-give-B list is only wired up when it has items, and tapping an
                    // item opens that gift item's own product detail page by its commId.
                    rvGive.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    val adapter = ProductDetailGiveAdapter()
                    adapter.buyAGiveBNum = productInfo.buyAGiveBNum
                    rvGive.adapter = adapter
                    adapter.setOnItemClickListener { _, _, position ->
                        RouterManager.routerToProductDetailActivity(context,
                            adapter.data[position].commId)
                    }
                    // The adapter receives the same activityAbComms list that was checked above.
                    adapter.setNewData(productInfo.activityAbComms)
                    llGive.visibility = View.VISIBLE
                } else {
                    llGive.visibility = View.GONE
                }
            } ?: kotlin.run {
                llGive.visibility = View.GONE
            }
            //满赠
            productInfo.rulesGiftComms?.let { rulesGift ->
                if (rulesGift.isNotEmpty()) {
                    // The full-amount gift list is set up the same way, but with no click
                    // handling.
                    val manzengAdapter = ProductDetailManzengAdapter()
                    manzengRv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    manzengRv.adapter = manzengAdapter
                    manzengAdapter.setNewData(productInfo.rulesGiftComms)
                    manzengRv.visibility = View.VISIBLE
                } else {
                    manzengRv.visibility = View.GONE
                }
            } ?: kotlin.run {
                manzengRv.visibility = View.GONE
            }
            // The shared scroll container is hidden only when all three sections are empty. It
            // checks the filtered description list, so a product whose descriptions were all gift
            // entries and that has no gift items hides the whole container.
            activeSv.visibility = if (activeDescribeList.isNullOrEmpty()
                    && productInfo.activityAbComms.isNullOrEmpty()
                    && productInfo.rulesGiftComms.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // 首页-特价购买
            if (type == 2) {
                //promoteSalesInfo.activityPrice:活动价格
                //promoteSalesInfo.commodityJoin.retailPrice:原价
                priceTv.text = "¥${promoteSalesInfo!!.activityPrice}"
                originalPriceTv.text = "¥${promoteSalesInfo.commodityJoin.retailPrice}"
                var activePrice = 0f
                // activePrice is assigned before retailPrice is parsed, so if only the retail
                // price fails to parse, retailPrice is 0f while activePrice keeps its value. For
                // example, "39.9" with an unparsable retail price gives 39.9 < 0 false, so the
                // original price is hidden.
                val retailPrice = try {
                    activePrice = promoteSalesInfo.activityPrice.toFloat()
                    promoteSalesInfo.commodityJoin.retailPrice.toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                    0f
                }
                originalPriceTv.visibility = if (activePrice < retailPrice) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // This block runs after the activity sections, so for type 2 it overrides them and
                // always hides the activity container, the member-price block and any earlier
                // label choice.
                activeSv.visibility = View.GONE
                labelTv.text = "促销价"
                labelTv.visibility = View.VISIBLE
                vipPriceLl.visibility = View.GONE
            }
            // An unparsable commoditySize counts as 1 bottle per unit; for example, size "6" with
            // countDefault 2 gives totalCount 12.
            var commoditySizeInt = 1
            try {
                commoditySizeInt = productInfo.commoditySize.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            var frozenCountInt = 0 //冰镇总数量
            var mCount = countDefault
            var totalCount = mCount * commoditySizeInt //总瓶数
            // The text is set before the TextWatcher is attached, so this first value does not run
            // afterTextChanged. The ice cap below is then set as afterTextChanged sets it.
            countEv.setText(mCount.toString())
            var iceCanSelectMaxCount = 0 //可选择的冰镇最大值
            var mIceCount = iceCountDefault //冰镇瓶数
            //冰镇库存
            try {
                // An unparsable frozenCount stays 0, which hides the whole chilled-bottle section
                // below.
                frozenCountInt = productInfo.frozenCount.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (frozenCountInt > 0) {
                // The cap is the smaller of the total bottles and the chilled stock: total 12 with
                // stock 8 gives 8, and total 6 with stock 8 gives 6.
                iceCanSelectMaxCount = if (totalCount > frozenCountInt) frozenCountInt else totalCount
                totalCountTv.text = "共 $totalCount 瓶"
                iceCountTv.text = "冰镇~$mIceCount"
                noIceCountTv.text = "常温~${totalCount - mIceCount}"
                seekbar.max = iceCanSelectMaxCount
                seekbar.progress = mIceCount
                // The half option is shown only when the cap is even: cap 8 shows it and cap 5
                // hides it.
                halfIceRadioButton.visibility = if (iceCanSelectMaxCount % 2 == 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // Each radio choice sets mIceCount and then pushes it into the seek bar and the
                // two count labels, so all three stay in step.
                radioGroupIce.setOnCheckedChangeListener { group, checkedId ->
                    when (checkedId) {
                        R.id.radio_button_all_ice -> { //全部制冰
                            mIceCount = iceCanSelectMaxCount
                        }
                        R.id.radio_button_half_ice -> { //一半制冰
                            // Half means half of the total bottles, limited by the cap: total 12
                            // with cap 8 gives min(6, 8) = 6.
                            mIceCount = if (totalCount / 2 <= iceCanSelectMaxCount) {
                                totalCount / 2
                            } else {
                                iceCanSelectMaxCount
                            }
                        }
                        R.id.radio_button_no_ice -> { //不要冰
                            mIceCount = 0
                        }
                    }
                    seekbar.progress = mIceCount
                    iceCountTv.text = "冰镇~$mIceCount"
                    noIceCountTv.text = "常温~${totalCount - mIceCount}"
                }
                // This listener is only attached when chilled stock exists, so with zero stock the
                // radio and slider logic never runs.
                seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        // Progress set by code, from the radio listener or the text watcher, is
                        // ignored here, so those updates do not call back into the radio group and
                        // loop.
                        if (fromUser.not()) {
                            return
                        }
                        if (progress == 0) {
                            noIceRadioButton.isChecked = true
                        } else if (progress == seekbar.max) {
                            allIceRadioButton.isChecked = true
                        } else if (seekbar.max / progress == 2 && seekbar.max % progress == 0) {
                            halfIceRadioButton.isChecked = true
                        } else {
                            // A position that matches none of the three presets clears all the
                            // radio buttons, so no preset appears selected.
                            noIceRadioButton.isChecked = false
                            allIceRadioButton.isChecked = false
                            halfIceRadioButton.isChecked = false
                        }
                        // A user drag sets mIceCount directly to the slider position, which the
                        // max already limits to the cap.
                        mIceCount = progress
                        iceCountTv.text = "冰镇~$mIceCount"
                        noIceCountTv.text = "常温~${totalCount - mIceCount}"
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {

                    }

                })
                // The chilled section is visible only when frozenCount parsed to a positive
                // number.
                iceLl.visibility = View.VISIBLE
            } else {
                iceLl.visibility = View.GONE
            }
            // This runs after the radio listener is attached. If it changes the checked button,
            // that listener sets mIceCount to 0, replacing iceCountDefault.
            noIceRadioButton.isChecked = true
            // Every edit to the quantity field, including the ones made by the plus and minus
            // buttons, passes through here and recomputes the chilled state.
            countEv.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(edit: Editable?) {
                    //购买数量
                    try {
                        // Empty or non-numeric text makes totalCount 0, which in turn brings the
                        // cap and any positive chilled count down to 0.
                        mCount = edit.toString().toInt()
                        totalCount = mCount * commoditySizeInt
                    } catch (e: Exception) {
                        e.printStackTrace()
                        totalCount = 0
                    }
                    totalCountTv.text = "共 $totalCount 瓶"
                    //可选择的最大冰镇数量
                    iceCanSelectMaxCount = if (totalCount > frozenCountInt) {
                        frozenCountInt
                    } else {
                        totalCount
                    }
                    // The chilled count is limited only when it is larger than the new total. For
                    // example, going from 2 to 1 units of size 6 with stock 8 turns total 12 into
                    // 6, so a chilled count of 8 drops to min(6, 8) = 6.
                    if (mIceCount > totalCount) {
                        mIceCount = if (totalCount > frozenCountInt) {
                            frozenCountInt
                        } else {
                            totalCount
                        }
                    }
                    iceCountTv.text = "冰镇~$mIceCount"
                    noIceCountTv.text = "常温~${totalCount - mIceCount}"
                    //重新设置冰镇数值
                    seekbar.max = iceCanSelectMaxCount
                    seekbar.progress = mIceCount
                    halfIceRadioButton.visibility = if (iceCanSelectMaxCount % 2 == 0) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    //重新设置冰镇数量
                    halfIceRadioButton.isChecked =
                        (mIceCount > 0 && totalCount / mIceCount == 2 && totalCount % mIceCount == 0)
                    // With total 0 and chilled 0, this marks "all chilled" as checked.
                    allIceRadioButton.isChecked = mIceCount == totalCount
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

            })
            //数量-
            minusTv.setOnClickListener {
                // A blank or non-numeric field resets to 1. A count of 1 or below, including 0 or
                // a negative number, only shows the "至少购买一个" toast.
                val count = countEv.text?.toString()?.toIntOrNull()
                when {
                    count == null -> {
                        countEv.setText("1")
                    }
                    count>1 -> {
                        countEv.setText((count-1).toString())
                    }
                    else -> {
                        ToastUtils.showToast("至少购买一个")
                    }
                }
            }
            //数量+
            plusTv.setOnClickListener {
                val count = countEv.text?.toString()?.toIntOrNull()
                when {
                    count == null -> {
                        countEv.setText("1")
                    }
                    type == 0 -> {
                        // For type 0 the field can grow only while the count is below qty: with
                        // qty 5, count 4 becomes 5, but count 5 shows "库存不足".
                        if (productInfo.qty.toInt() <= count) {
                            ToastUtils.showToast("库存不足")
                        } else {
                            countEv.setText((count+1).toString())
                        }
                    }
                    else -> {
                        countEv.setText((count+1).toString())
                    }
                }
            }
            //关闭
            closeIv.setOnClickListener {
                mDialog.dismiss()
            }
            //提交
            buyTv.setOnClickListener {
                when {
                    // Confirmation checks the input in order: empty text, then a non-integer, then
                    // a count of 0 or less, then the type 0 stock limit. Each failure shows a
                    // toast and keeps the dialog open.
                    countEv.text.isNullOrEmpty() -> {
                        ToastUtils.showToast("请输入购买数量")
                    }
                    else -> {
                        val count = try {
                            countEv.text.toString().toInt()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtils.showToast("请输入正确的购买数量")
                            return@setOnClickListener
                        }
                        when {
                            count<=0 -> {
                                ToastUtils.showToast("至少购买一个")
                            }
                            // Only type 0 checks stock at confirmation; type 2 accepts any
                            // positive count.
                            type == 0 && productInfo.qty.toInt() < count -> {
                                ToastUtils.showToast("库存不足")
                            }
                            else -> {
                                //回传购买信息
                                onConfirmClickListener.onConfirmClick(BuyInfoEntity(count, mIceCount))
                                mDialog.dismiss()
                            }
                        }
                    }
                }
            }

            // Shown only after every view and listener above has been set up.
            mDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
