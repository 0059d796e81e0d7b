/*
 * Wraps each product request in one call to Api.api and returns the LiveData it gives back,
 * holding no state of its own. Most beans are turned into a JSON string by a new Gson instance.
 * The coupon list and coupon acquire calls hand over the bean itself, and evaluateList passes its
 * fields.
 */
package com.company.xiaojiuwo.ui.product.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.category.entity.request.ProductBean
import com.company.xiaojiuwo.ui.common.entity.request.UserIdBean
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponseEntity
import com.company.xiaojiuwo.ui.coupon.entity.response.CouponListEntity
import com.company.xiaojiuwo.ui.mine.entity.response.MineOrderTotalCountEntity
import com.company.xiaojiuwo.ui.product.entity.request.CouponCommodityAcquireBean
import com.company.xiaojiuwo.ui.product.entity.request.EvaluateListBean
import com.company.xiaojiuwo.ui.product.entity.request.LimitCommNumBean
import com.company.xiaojiuwo.ui.product.entity.request.ProductCollectBean
import com.company.xiaojiuwo.ui.product.entity.request.ProductCouponListBean
import com.company.xiaojiuwo.ui.product.entity.request.ProductDetailBean
import com.company.xiaojiuwo.ui.product.entity.response.HotAndrHistorySearchEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductCouponListEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductDetailEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductEvaluationEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductFilterEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductListEntity
import com.google.gson.Gson

/**
 * 商品相关请求
 */
class ProductViewModel : ViewModel() {

    fun productFilter(): LiveData<BaseResponse<ProductFilterEntity>> = Api.api.productFilter()

    /**
     * The bean is sent as Gson JSON text rather than as an object.
     */
    fun productList(dataBean: ProductBean): LiveData<BaseResponse<ProductListEntity>> =
        Api.api.productList(Gson().toJson(dataBean))

    fun limitCommNum(dataBean: LimitCommNumBean): LiveData<BaseResponse<Any>> =
        Api.api.limitCommNum(Gson().toJson(dataBean))

    /**
     * ProductDetailBean takes userId and shopId from UserInfoManager and ShopInfoManager when the
     * bean is built, unless the caller gives them.
     */
    fun productDetail(dataBean: ProductDetailBean): LiveData<BaseResponse<ProductDetailEntity>> =
        Api.api.pruductDeatil(Gson().toJson(dataBean))

    /**
     * Only these three fields are sent, as separate arguments.
     */
    fun evaluateList(dataBean: EvaluateListBean): LiveData<BaseResponse<ProductEvaluationEntity>> =
        Api.api.evaluateList(dataBean.commodityId, dataBean.pageNo, dataBean.pageSize)

    fun couponCommodityList(dataBean: ProductCouponListBean): LiveData<BaseResponseEntity<List<ProductCouponListEntity>>> =
        Api.api.couponCommodityList(dataBean)

    fun collect(dataBean: ProductCollectBean): LiveData<BaseResponse<MineOrderTotalCountEntity>> =
        Api.api.collect(Gson().toJson(dataBean))

    /**
     * CouponCommodityAcquireBean fills userId from UserInfoManager when it is built, unless one is
     * given.
     */
    fun couponCommodityAcquire(dataBean: CouponCommodityAcquireBean): LiveData<BaseResponseEntity<CouponListEntity>> =
        Api.api.couponCommodityAcquire(dataBean)

    // 热门和历史搜索按当前用户查询
    fun searchInfo(): LiveData<BaseResponse<HotAndrHistorySearchEntity>> =
        Api.api.searchInfo(Gson().toJson(UserIdBean()))

    /**
     * Builds a fresh UserIdBean, as searchInfo does, and returns the same response type.
     */
    fun clearHistory(): LiveData<BaseResponse<HotAndrHistorySearchEntity>> =
        Api.api.clearHistory(Gson().toJson(UserIdBean()))
}
