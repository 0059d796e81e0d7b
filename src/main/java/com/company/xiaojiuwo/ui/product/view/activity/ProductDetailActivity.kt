/*
 * Hosts the product detail screen. init builds ProductDetailFragment from the intent extras and
 * watches the shared cart count. The fragment later calls productDetailInfo, which stores the
 * commodity and fills the bottom bar. Add-to-cart needs that stored commodity and a logged-in
 * user; it then opens ProductDetailNowBuyDialog and adds the chosen amounts. Promotion data from
 * the intent decides the dialog type and the price shown.
 */
package com.company.xiaojiuwo.ui.product.view.activity

import android.view.View
import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.manager.LiveDataManager
import com.company.xiaojiuwo.manager.RouterManager
import com.company.xiaojiuwo.manager.TitleBarManager
import com.company.xiaojiuwo.manager.UserInfoManager
import com.company.xiaojiuwo.ui.base.view.BaseActivity
import com.company.xiaojiuwo.ui.common.manager.CommonRequestManager
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityDetailEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductDetailCommodityEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductDetailEntity
import com.company.xiaojiuwo.ui.product.view.dialog.ProductDetailNowBuyDialog
import com.company.xiaojiuwo.ui.product.view.fragment.ProductDetailFragment
import com.company.xiaojiuwo.ui.promotesales.entity.response.PromoteSalesListEntity
import kotlinx.android.synthetic.main.activity_product_detail.*

/**
 * 商品详情（内容在ProductDetailFragment）
 */
class ProductDetailActivity : BaseActivity() {

    // Stays null until productDetailInfo runs, and add-to-cart taps are ignored while it is null.
    private var commodity: ProductDetailCommodityEntity? = null

    private val promoteSalesInfo by lazy { intent.getSerializableExtra("promoteSalesInfo") as PromoteSalesListEntity.Comm? }

    override fun setContentView() = R.layout.activity_product_detail

    override fun init() {
        // A missing commodityId or activityId extra becomes an empty string, and a missing type
        // becomes 0.
        val fragment = ProductDetailFragment.newInstance(
            intent.getStringExtra("commodityId") ?: "",
            intent.getIntExtra("type", 0),                      //0普通商品 1限时抢购 2促销商品
            intent.getStringExtra("activityId") ?: "",
            promoteSalesInfo
        )
        supportFragmentManager.beginTransaction().replace(R.id.fl_product_detail, fragment).commit()

        LiveDataManager.getShoppingCarCount().observe(this) {
            // The badge hides for a null, empty or "0" count, so "3" shows it with the text 3.
            tv_shop_num.visibility = if (it.isNullOrEmpty() || it == "0") View.GONE else View.VISIBLE
            tv_shop_num.text = it
        }
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
        tv_go_shopping_car.setOnClickListener {
            RouterManager.routerToShoppingCarFragment(this)
        }
        // 加入购物车：选数量和冰镇后加入（促销商品按促销价显示）
        tv_add_shopping_car.setOnClickListener {
            val info = commodity ?: return@setOnClickListener
            if (!UserInfoManager.isLogin()) {
                RouterManager.routerToLoginActivity(this)
                return@setOnClickListener
            }
            // Type 2 is passed when promotion data exists, otherwise 0. The callback's count and
            // iceCount go to addToShoppingCar together with the commodity id.
            ProductDetailNowBuyDialog.start(this, info, promoteSalesInfo, if (promoteSalesInfo != null) 2 else 0, 1, 0) {
                CommonRequestManager.addToShoppingCar(this, info.commodityId, it.count, it.iceCount, null)
            }
        }
    }

    /**
     * 商品详情加载后由ProductDetailFragment调用，底栏显示名称和价格（限时抢购、促销显示活动价）
     */
    fun productDetailInfo(
        detail: ProductDetailEntity?,
        commodity: ProductDetailCommodityEntity?,
        flashSale: FlashSaleActivityDetailEntity?
    ) {
        this.commodity = commodity
        tv_product_name.text = commodity?.commodityName
        // Elvis moves on only when a value is null. With flashSale null and a promotion price of
        // "9.9", the text is ¥ 9.9. An empty flash price stops the chain and leaves the text
        // blank.
        val price = flashSale?.activityPrice ?: promoteSalesInfo?.activityPrice ?: commodity?.price
        tv_product_price.text = if (price.isNullOrEmpty()) "" else "¥ $price"
    }
}
