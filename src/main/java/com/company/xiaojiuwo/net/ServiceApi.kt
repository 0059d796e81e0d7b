package com.company.xiaojiuwo.net

import androidx.lifecycle.LiveData

import com.company.xiaojiuwo.manager.wechat.entity.request.WeChatPayBean
import com.company.xiaojiuwo.ui.address.entity.request.AddAddressBean
import com.company.xiaojiuwo.ui.address.entity.request.AddressInfoBean
import com.company.xiaojiuwo.ui.address.entity.request.AddressListBean
import com.company.xiaojiuwo.ui.address.entity.request.DefaultOrDeleteAddressBean
import com.company.xiaojiuwo.ui.address.entity.response.AddressListEntity
import com.company.xiaojiuwo.ui.address.entity.response.EditAddressEntity
import com.company.xiaojiuwo.ui.category.entity.response.SecondClassifyListEntity
import com.company.xiaojiuwo.ui.common.entity.request.UserIdBean
import com.company.xiaojiuwo.ui.common.entity.request.WeChatMiniProgramCodeBean
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponseEntity
import com.company.xiaojiuwo.ui.common.entity.response.GetOnlineActivityEntity
import com.company.xiaojiuwo.ui.common.entity.response.GetShopCanUsedActivityEntity
import com.company.xiaojiuwo.ui.common.entity.response.SystemValueEntity
import com.company.xiaojiuwo.ui.common.entity.response.WeChatMiniProgramCodeEntity
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponACquireBean
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponActivityDetailBean
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponConfigBean
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponDetailBean
import com.company.xiaojiuwo.ui.coupon.entity.request.CouponListBean
import com.company.xiaojiuwo.ui.coupon.entity.request.MyCouponBean
import com.company.xiaojiuwo.ui.coupon.entity.response.CouponConfigEntity
import com.company.xiaojiuwo.ui.coupon.entity.response.CouponDetailEntity
import com.company.xiaojiuwo.ui.coupon.entity.response.CouponListEntity
import com.company.xiaojiuwo.ui.coupon.entity.response.MyCouponEntity
import com.company.xiaojiuwo.ui.cutprice.entity.request.CutActiveBean
import com.company.xiaojiuwo.ui.cutprice.entity.response.CutActiveEntity
import com.company.xiaojiuwo.ui.cutprice.entity.response.CutDetailEntity
import com.company.xiaojiuwo.ui.cutprice.entity.response.CutJustAttentionEntity
import com.company.xiaojiuwo.ui.cutprice.entity.response.CutOrderDetailEntity
import com.company.xiaojiuwo.ui.cutpriceorder.entity.response.CutPriceEntity
import com.company.xiaojiuwo.ui.discountscard.entity.response.ActivityInfoQueryCommListEntity
import com.company.xiaojiuwo.ui.discountscard.entity.response.DiscountsCardCommitOrderEntity
import com.company.xiaojiuwo.ui.discountscard.entity.response.DiscountsCardRulesEntity
import com.company.xiaojiuwo.ui.find.entity.response.FindListEntity
import com.company.xiaojiuwo.ui.flashsale.entity.request.FlashSaleActivityDetailBean
import com.company.xiaojiuwo.ui.flashsale.entity.request.FlashSaleActivityHotListBean
import com.company.xiaojiuwo.ui.flashsale.entity.request.FlashSaleActivityListBean
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityDetailEntity
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityHotListEntity
import com.company.xiaojiuwo.ui.flashsale.entity.response.FlashSaleActivityListEntity
import com.company.xiaojiuwo.ui.groupbuy.entity.request.GroupBuyActivityDetailBean
import com.company.xiaojiuwo.ui.groupbuy.entity.request.GroupBuyBean
import com.company.xiaojiuwo.ui.groupbuy.entity.request.GroupBuyCreateInstanceBean
import com.company.xiaojiuwo.ui.groupbuy.entity.request.GroupBuyInstanceBean
import com.company.xiaojiuwo.ui.groupbuy.entity.request.GroupBuyInstanceDetailBean
import com.company.xiaojiuwo.ui.groupbuy.entity.request.GroupBuyJoinInstanceBean
import com.company.xiaojiuwo.ui.groupbuy.entity.request.GroupBuyingActivityInstanceBean
import com.company.xiaojiuwo.ui.groupbuy.entity.response.GroupBuyActivityInstanceEntity
import com.company.xiaojiuwo.ui.groupbuy.entity.response.GroupBuyDetailEntity
import com.company.xiaojiuwo.ui.groupbuy.entity.response.GroupBuyEntity
import com.company.xiaojiuwo.ui.groupbuy.entity.response.GroupBuyInstanceEntity
import com.company.xiaojiuwo.ui.groupbuy.entity.response.GroupBuyingInstanceDetailEntity
import com.company.xiaojiuwo.ui.groupbuyorder.entity.request.GroupBuyOrderPayBean
import com.company.xiaojiuwo.ui.groupbuyorder.entity.request.GroupOrderDetailBean
import com.company.xiaojiuwo.ui.groupbuyorder.entity.request.GroupOrderListBean
import com.company.xiaojiuwo.ui.groupbuyorder.entity.response.GroupOrderDetailEntity
import com.company.xiaojiuwo.ui.groupbuyorder.entity.response.GroupOrderListEntity
import com.company.xiaojiuwo.ui.home.entity.request.CutPriceListBean
import com.company.xiaojiuwo.ui.home.entity.response.HomeBannerEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeBannerInfoEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeCutBannerEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeFirstClassifyListEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeJpEntity
import com.company.xiaojiuwo.ui.home.entity.response.HomeThemeEntity
import com.company.xiaojiuwo.ui.inventgift.entity.response.InventGiftEntity
import com.company.xiaojiuwo.ui.inventgift.entity.response.InvitedUsersRankingListEntity
import com.company.xiaojiuwo.ui.invite.entity.response.MyInventEntity
import com.company.xiaojiuwo.ui.invite.entity.response.MyVipInventEntity
import com.company.xiaojiuwo.ui.invitegetmoney.entity.response.FinishListEntity
import com.company.xiaojiuwo.ui.invitegetmoney.entity.response.InventGetMoneyListEntity
import com.company.xiaojiuwo.ui.invitegetmoney.entity.response.InviteReturnMoneyStateEntity
import com.company.xiaojiuwo.ui.invitegetmoney.entity.response.UserActivityStateEntity
import com.company.xiaojiuwo.ui.login.entity.request.BindPhoneBean
import com.company.xiaojiuwo.ui.login.entity.request.GetCodeBean
import com.company.xiaojiuwo.ui.login.entity.request.LoginBean
import com.company.xiaojiuwo.ui.login.entity.request.LoginWxBean
import com.company.xiaojiuwo.ui.login.entity.request.RegisterCodeBean
import com.company.xiaojiuwo.ui.login.entity.response.UserEntity
import com.company.xiaojiuwo.ui.mine.entity.request.AccountDestroyBean
import com.company.xiaojiuwo.ui.mine.entity.request.HelpDetailBean
import com.company.xiaojiuwo.ui.mine.entity.request.HelpListBean
import com.company.xiaojiuwo.ui.mine.entity.request.PushDeviceBindBean
import com.company.xiaojiuwo.ui.mine.entity.request.RealNameAuthBean
import com.company.xiaojiuwo.ui.mine.entity.request.UserAssetInfoBean
import com.company.xiaojiuwo.ui.mine.entity.request.UserInfoEditBean
import com.company.xiaojiuwo.ui.mine.entity.response.FindUserShopEntity
import com.company.xiaojiuwo.ui.mine.entity.response.HelpDetailEntity
import com.company.xiaojiuwo.ui.mine.entity.response.HelpEntity
import com.company.xiaojiuwo.ui.mine.entity.response.MineOrderTotalCountEntity
import com.company.xiaojiuwo.ui.mine.entity.response.MyCollectListEntity
import com.company.xiaojiuwo.ui.mine.entity.response.PushQueryEntity
import com.company.xiaojiuwo.ui.mine.entity.response.UserAssetInfoEntity
import com.company.xiaojiuwo.ui.mine.entity.response.UserInfoEntity
import com.company.xiaojiuwo.ui.mine.entity.response.VipTipInfoEntity
import com.company.xiaojiuwo.ui.mygiftcard.entity.response.MyGiftCodeDetailEntity
import com.company.xiaojiuwo.ui.mygiftcard.entity.response.MyGiftDetailNewEntity
import com.company.xiaojiuwo.ui.mygiftcard.entity.response.MyGiftEntity
import com.company.xiaojiuwo.ui.newpersongift.entity.response.NewPersonEntity
import com.company.xiaojiuwo.ui.newpersongift.entity.response.QueryUserPayOrderCountEntity
import com.company.xiaojiuwo.ui.news.entity.request.NotificationListBean
import com.company.xiaojiuwo.ui.news.entity.response.NotificationListEntity
import com.company.xiaojiuwo.ui.order.entity.request.OrderIdBean
import com.company.xiaojiuwo.ui.order.entity.response.OrderDetailEntity
import com.company.xiaojiuwo.ui.order.entity.response.OrderListEntity
import com.company.xiaojiuwo.ui.order.entity.response.OrderPickUpEntity
import com.company.xiaojiuwo.ui.order.entity.response.OrderTrackEntity
import com.company.xiaojiuwo.ui.pointsmall.entity.request.PointMallBean
import com.company.xiaojiuwo.ui.pointsmall.entity.response.PointMallEntity
import com.company.xiaojiuwo.ui.product.entity.request.CouponCommodityAcquireBean
import com.company.xiaojiuwo.ui.product.entity.request.ProductCouponListBean
import com.company.xiaojiuwo.ui.product.entity.response.HotAndrHistorySearchEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductCouponListEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductDetailEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductEvaluationEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductFilterEntity
import com.company.xiaojiuwo.ui.product.entity.response.ProductListEntity
import com.company.xiaojiuwo.ui.promotesales.entity.response.NopriceProductDetailEntity
import com.company.xiaojiuwo.ui.promotesales.entity.response.PromoteSalesListEntity
import com.company.xiaojiuwo.ui.selectshop.entity.response.IsYourCityOpenEntity
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopCityEntity
import com.company.xiaojiuwo.ui.selectshop.entity.response.ShopListEntity
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.NewShopCarListEntity
import com.company.xiaojiuwo.ui.shoppingcar.entity.response.ShoppingCarCountEntity
import com.company.xiaojiuwo.ui.topay.entity.request.DiscountsSelfGetBean
import com.company.xiaojiuwo.ui.topay.entity.request.IfHasCouponBean
import com.company.xiaojiuwo.ui.topay.entity.request.OrderPayBean
import com.company.xiaojiuwo.ui.topay.entity.response.CommitOrderEntity
import com.company.xiaojiuwo.ui.topay.entity.response.DiscountsSelfGetEntity
import com.company.xiaojiuwo.ui.topay.entity.response.IfHasCouponEntity
import com.company.xiaojiuwo.ui.topay.entity.response.OrderCouponEntity
import com.company.xiaojiuwo.ui.topay.entity.response.SendInfoEntity
import com.company.xiaojiuwo.ui.topay.entity.response.ShopDistanceEntity
import com.company.xiaojiuwo.ui.topay.entity.response.UpPayEntity
import com.company.xiaojiuwo.ui.vip.entity.request.VipActivityBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipBirthdayCouponAcquireBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipBirthdayCouponCheckBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipInfoBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipPayBean
import com.company.xiaojiuwo.ui.vip.entity.request.VipRightBean
import com.company.xiaojiuwo.ui.vip.entity.response.VipActivityEntity
import com.company.xiaojiuwo.ui.vip.entity.response.VipBirthdayCouponCheckEntity
import com.company.xiaojiuwo.ui.vip.entity.response.VipInfoEntity
import com.company.xiaojiuwo.ui.vip.entity.response.VipRightEntity
import com.company.xiaojiuwo.ui.waitcomment.entity.response.EvaluationDetailEntity
import com.company.xiaojiuwo.ui.waitcomment.entity.response.HasCommentEntity
import com.company.xiaojiuwo.ui.waitcomment.entity.response.IsEvaluateEntity
import com.company.xiaojiuwo.ui.waitcomment.entity.response.WaitCommentEntity
import com.company.xiaojiuwo.ui.wallet.entity.response.WalletInfoEntity
import com.company.xiaojiuwo.ui.winehouse.entity.response.FindPubsActivityCommListEntity
import com.company.xiaojiuwo.ui.winehouse.entity.response.FindPubsActivityListEntity
import com.company.xiaojiuwo.ui.winehouse.entity.response.FindPubsNameListEntity

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * @desc 接口类
 */
interface ServiceApi {

    //广告列表
    @GET("api/rest/1.0/banner/list")
    fun banner(): LiveData<BaseResponse<HomeBannerEntity>>

    //广告列表
    @GET("api/rest/1.0/banner/list")
    fun bannerInfo(@Query("params") params: String): LiveData<BaseResponse<HomeBannerInfoEntity>>

    //首页一级分类
    @GET("api/rest/1.0/home/firstClassifyList")
    fun firstClassifyList(): LiveData<BaseResponse<HomeFirstClassifyListEntity>>


    //特惠商品列表
    @GET("api/rest/1.0/commodityActivity/commodityList")
    fun commodityList(@Query("params") params: String): LiveData<BaseResponse<HomeJpEntity>>

    //获取砍价的顶部广告
    @POST("a/api/app/activityHelpComm/listPhoto")
    fun getCutPriceList(@Body dataBean: CutPriceListBean): LiveData<BaseResponseEntity<HomeCutBannerEntity>>

    //获取主题模式的icon
    @GET("api/rest/1.0/homePageSetting/balance")
    fun getHomeTheme(): LiveData<BaseResponseEntity<HomeThemeEntity>>

    //发现页活动标签
    @GET("api/rest/1.0/commodityActivity/activityListTab")
    fun activityListTab(@Query("params") params: String): LiveData<BaseResponse<FindListEntity>>

    //获取主题模式的活动商品信息
    @POST("api/rest/1.0/commodityActivity/commodityListSY")
    fun homeJp(@Query("params") params: String): LiveData<BaseResponse<HomeJpEntity>>

    //获取用户是否有在活动中
    @POST("api/rest/1.0/commodityActivity/limitCommNumNew")
    fun limitCommNum(@Query("params") params: String): LiveData<BaseResponse<Any>>

    //用户可以用的活动
    @FormUrlEncoded
    @POST("api/rest/1.0/commodityActivity/canUsedActivity")
    fun getShopCanUsedActivity(@Field("stationId") stationId: String): LiveData<BaseResponse<GetShopCanUsedActivityEntity>>

    //发送验证码
    @POST("a/api/app/sms/code")
    fun smsCode(@Body dataBean: GetCodeBean): LiveData<BaseResponseEntity<Any>>

    //发送注册验证码
    @POST("a/api/app/sms/register/code")
    fun registerSmsCode(@Body dataBean: RegisterCodeBean): LiveData<BaseResponseEntity<Any>>

    //登录 基础
    @POST("a/api/app/user/login")
    fun login(@Body dataBean: LoginBean): LiveData<BaseResponseEntity<UserEntity>>

    //微信登录
    @POST("a/api/app/user/code")
    fun logInWx(@Body dataBean: LoginWxBean): LiveData<BaseResponseEntity<UserEntity>>

    //绑定手机号
    @POST("a/api/app/user/register")
    fun bind(@Body dataBean: BindPhoneBean): LiveData<BaseResponseEntity<UserEntity>>

    //获取用户资产信息 包括积分,会员,优惠卷等
    @POST("a/api/user/asset")
    fun getUserAssetInfo(@Body dataBean: UserAssetInfoBean): LiveData<BaseResponseEntity<UserAssetInfoEntity>>

    //获取用户信息,实际是获取用户资料
    // 拉取用户资料
    @POST("a/api/user/profile/get")
    fun getUserInfo(@Body dataBean: UserIdBean): LiveData<BaseResponseEntity<UserInfoEntity>>

    // 退出登录
    @POST("a/api/sdk/android/user/logout")
    fun userLogout(@Body dataBean: UserIdBean): LiveData<BaseResponseEntity<Any>>

    // 实名认证
    @POST("a/api/user/realAuth")
    fun realAuth(@Body dataBean: RealNameAuthBean): LiveData<BaseResponseEntity<Any>>

    // 账号注销
    @POST("/a/api/user/cancel")
    fun accountDestroy(@Body dataBean: AccountDestroyBean): LiveData<BaseResponseEntity<Any>>

    // 拉取消息列表
    @POST("a/api/push/list")
    fun notificationList(@Body dataBean: NotificationListBean): LiveData<BaseResponseEntity<NotificationListEntity>>

    // 修改用户信息
    @POST("a/api/user/profile/update")
    fun userInfoEdit(@Body dataBean: UserInfoEditBean): LiveData<BaseResponseEntity<Any>>

    // 帮助列表
    @POST("a/api/cms/column/list")
    fun help(@Body dataBean: HelpListBean): LiveData<BaseResponseEntity<HelpEntity>>

    //获取帮助详情
    @POST("a/api/cms/article/detail")
    fun helpDetail(@Body dataBean: HelpDetailBean): LiveData<BaseResponseEntity<HelpDetailEntity>>

    // 拉取自提信息
    @POST("a/api/address/list")
    fun addressList(@Body dataBean: AddressListBean): LiveData<BaseResponseEntity<AddressListEntity>>

    // 获取地址详情
    @POST("a/api/address/detail")
    fun getAddressInfo(@Body dataBean: AddressInfoBean): LiveData<BaseResponseEntity<EditAddressEntity>>

    // 设置自提点默认  删除自提点
    @POST("a/api/address/define")
    fun setDefaultOrDeleteAddress(@Body dataBean: DefaultOrDeleteAddressBean): LiveData<BaseResponseEntity<Any>>

    // 自提点编辑
    @POST("a/api/h5/address/edit")
    fun addAddress(@Body dataBean: AddAddressBean): LiveData<BaseResponseEntity<Any>>

    // 获取会员信息
    @POST("a/api/vip/user")
    fun getVipInfo(@Body dataBean: VipInfoBean): LiveData<BaseResponseEntity<VipInfoEntity>>

    // 会员爱好列表
    @POST("a/api/vip/hobby")
    fun getHobbyList(): LiveData<BaseResponseEntity<List<String>>>

    // 会员权益列表
    @POST("a/api/vip/right")
    fun getVipRightList(@Body dataBean: VipRightBean): LiveData<BaseResponseEntity<List<VipRightEntity>>>

    // 会员底部文案接口
    @POST("a/api/vip/tip")
    fun getVipTipInfo(): LiveData<BaseResponseEntity<List<VipTipInfoEntity>>>

    // 购买会员
    @POST("a/api/vip/pay")
    fun vipUpPay(@Body dataBean: VipPayBean): LiveData<BaseResponseEntity<UpPayEntity>>

    // 购买会员
    @POST("a/api/vip/pay")
    fun vipPay(@Body dataBean: VipPayBean): LiveData<BaseResponseEntity<WeChatPayBean>>

    // 获取会员要增加的活动接口
    @POST("a/api/vip/right/url")
    fun getVipActivityList(@Body dataBean: VipActivityBean): LiveData<BaseResponseEntity<List<VipActivityEntity>>>


    // 获取会员邀请记录
    @POST("a/api/vip/record")
    fun getVipInventList(@Body dataBean: UserIdBean): LiveData<BaseResponseEntity<MyVipInventEntity>>

    //检查下会员生日优惠卷是否可以领取
    @POST("a/api/vip/birthday/coupon/check")
    fun vipBirthdayCouponCheck(@Body dataBean: VipBirthdayCouponCheckBean): LiveData<BaseResponseEntity<VipBirthdayCouponCheckEntity>>

    //领取会员生日优惠卷
    @POST("a/api/vip/birthday/coupon/acquire")
    fun vipBirthdayCouponAcquire(@Body dataBean: VipBirthdayCouponAcquireBean): LiveData<BaseResponseEntity<Any>>


    //获取系统设置
    @FormUrlEncoded
    @POST("api/rest/1.0/system/getSetValue")
    fun getSystemValue(@Field("setupKey") setupKey: String): LiveData<BaseResponse<SystemValueEntity>>

    //添加心头好商品
    @POST("api/rest/1.0/userShop/addUserShopComm")
    fun addUserShopComm(@Query("params") params: String): LiveData<BaseResponse<Any>>

    //获取积分商城的列表
    @POST("a/api/credit/commodity/list")
    fun creditCommodity(@Body dataBean: PointMallBean): LiveData<BaseResponseEntity<PointMallEntity>>

    //获取商品详情
    @GET("api/rest/1.0/commodity/details")
    fun pruductDeatil(@Query("params") params: String): LiveData<BaseResponse<ProductDetailEntity>>

    //无价格商品详情
    @FormUrlEncoded
    @POST("api/rest/1.0/commodity/ApifindCommDetailsNoprice")
    fun getNopricePruductDeatil(@Field("commodityId") commodityId: String): LiveData<BaseResponse<NopriceProductDetailEntity>>

    //获取二级目录的数据
    @GET("api/rest/1.0/commodity/commodityListsolr")
    fun productList(@Query("params") params: String): LiveData<BaseResponse<ProductListEntity>>

    //获取二级目录
    @GET("api/rest/1.0/home/secondClassifyList")
    fun secondClassifyList(@Query("params") params: String): LiveData<BaseResponse<SecondClassifyListEntity>>

    //获取搜索的热门搜索和历史搜索
    @GET("api/rest/1.0/seektable/hot")
    fun searchInfo(@Query("params") params: String): LiveData<BaseResponse<HotAndrHistorySearchEntity>>

    //购物车相关
    //获取购物车的信息
    @GET("api/rest/1.0/shoppingCartNew/newFind5")
    fun shoppingCarQuery(@Query("params") params: String): LiveData<BaseResponse<NewShopCarListEntity>>

    //删除或编辑购物车的信息
    @GET("api/rest/1.0/shoppingCartNew/edit")
    fun removeProduct(@Query("params") params: String): LiveData<BaseResponse<Any>>

    //添加到购物车
    @GET("api/rest/1.0/shoppingCartNew/add")
    fun addToShoppingCar(@Query("params") params: String): LiveData<BaseResponse<Any>>

    //立即购买
    @POST("api/rest/1.0/shoppingCartNew/addAtonce")
    fun addAtonce(@Query("params") params: String): LiveData<BaseResponse<Any>>


    //设置购物车标题选中
    @GET("api/rest/1.0/shoppingCartNew/isSelect")
    fun isSelect(@Query("shoppingCartId") shoppingIds: String, @Query("type") type: String): LiveData<BaseResponse<Any>>

    //获取购物车 结算信息的数据
    @GET("api/rest/1.0/shoppingCartNew/apiCartSettlement4")
    fun settlementInfo(@Query("params") params: String): LiveData<BaseResponse<NewShopCarListEntity>>

    //获取购物车的总数量
    @GET("api/rest/1.0/shoppingCartNew/number")
    fun getShoppingCarTotalCount(@Query("params") params: String): LiveData<BaseResponse<ShoppingCarCountEntity>>

    //获取商品筛选信息
    @GET("api/rest/1.0/commodity/commodityLabel")
    fun productFilter(): LiveData<BaseResponse<ProductFilterEntity>>

    //收藏的相关
    //收藏
    @GET("api/rest/1.0/collectCommodity/collect")
    fun collect(@Query("params") params: String): LiveData<BaseResponse<MineOrderTotalCountEntity>>

    //获取我的收藏列表
    @GET("api/rest/1.0/collectCommodity/collectList")
    fun collectCommodityList(@Query("params") params: String): LiveData<BaseResponse<MyCollectListEntity>>

    //获取收货点的信息
    @GET("api/rest/1.0/shop/list")
    fun shopList(@Query("params") params: String): LiveData<BaseResponse<ShopListEntity>>

    //获取收货点的信息
    @FormUrlEncoded
    @POST("api/rest/1.0/shop/getMerchantListByCommId")
    fun getMerchantList(
        @Field("shopCityId") shopCityId: String,
        @Field("longitude") longitude: String,
        @Field("latitude") latitude: String,
        @Field("commodityId") commodityId: String
    ): LiveData<BaseResponse<ShopListEntity>>

    //根据活动秒杀和砍价来获取收货点的信息
    @FormUrlEncoded
    @POST("api/rest/1.0/shop/getMerchantListByTinyShop")
    fun getMerchantListByTinyShop(
        @Field("userId") userId: String,
        @Field("shopCityId") shopCityId: String,
        @Field("longitude") longitude: String,
        @Field("latitude") latitude: String,
        @Field("commodityId") commodityId: String,
        @Field("activityId") activityId: String,
        @Field("commNum") commNum: String
    ): LiveData<BaseResponse<ShopListEntity>>


    //设置清楚历史记录
    @GET("api/rest/1.0/seektable/clearHistory")
    fun clearHistory(@Query("params") params: String): LiveData<BaseResponse<HotAndrHistorySearchEntity>>

    //意见反馈
    @GET("api/rest/1.0/seektable/addFeedback")
    fun feedBack(@Query("params") params: String): LiveData<BaseResponse<Any>>

    //获取钱包信息
    // 钱包信息
    @POST("a/api/wallet/info")
    fun walletInfo(@Body dataBean: UserIdBean): LiveData<BaseResponseEntity<WalletInfoEntity>>

    //开通钱包
    @POST("a/api/wallet/open")
    fun walletOpen(@Body dataBean: UserIdBean): LiveData<BaseResponseEntity<Any>>

    //提交订单-和砍价提交订单
    @POST("api/rest/1.0/order/commitOrder")
    fun commitOrder(@Query("params") params: String): LiveData<BaseResponse<CommitOrderEntity>>

    //获取card详情
    @POST("a/api/coupon/config")
    fun couponConfig(@Body dataBean: CouponConfigBean): LiveData<BaseResponseEntity<CouponConfigEntity>>

    //获取优惠卷列表
    @POST("a/api/app/coupon/activity")
    fun coupon(@Body dataBean: CouponListBean): LiveData<BaseResponseEntity<CouponListEntity>>

    //领取优惠卷活动
    @POST("a/api/coupon/acquire")
    fun couponAcquire(@Body dataBean: CouponACquireBean): LiveData<BaseResponseEntity<CouponListEntity>>

    //获取优惠卷详情
    @POST("a/api/coupon/activity/detail")
    fun couponActivityDetail(@Body dataBean: CouponActivityDetailBean): LiveData<BaseResponseEntity<CouponDetailEntity>>

    //获取我的优惠卷列表
    @POST("a/api/coupon/list")
    fun myCouponList(@Body dataBean: MyCouponBean): LiveData<BaseResponseEntity<MyCouponEntity>>

    //获取我的优惠卷详情
    @POST("a/api/coupon/detail")
    fun couponDetail(@Body dataBean: CouponDetailBean): LiveData<BaseResponseEntity<CouponDetailEntity>>

    //获取商品可用优惠卷列表
    @POST("a/api/coupon/commodity/list")
    fun couponCommodityList(@Body dataBean: ProductCouponListBean): LiveData<BaseResponseEntity<List<ProductCouponListEntity>>>

    //获取商品可以用优惠卷
    @POST("a/api/coupon/commodity/acquire")
    fun couponCommodityAcquire(@Body dataBean: CouponCommodityAcquireBean): LiveData<BaseResponseEntity<CouponListEntity>>

    //微信支付
    @POST("a/api/sdk/pay/unified/order")
    fun orderPay(@Body dataBean: OrderPayBean): LiveData<BaseResponseEntity<WeChatPayBean>>

    //银联支付
    @POST("a/api/sdk/pay/unified/order")
    fun orderUpPay(@Body dataBean: OrderPayBean): LiveData<BaseResponseEntity<UpPayEntity>>

    // 提交核销码
    @POST("api/rest/1.0/pickUp/query")
    fun pickUpQuery(@Body dataBean: DiscountsSelfGetBean): LiveData<BaseResponseEntity<DiscountsSelfGetEntity>>

    //获取可用优惠卷的数量
    @POST("a/api/coupon/suggest")
    fun ifHasCoupon(@Body dataBean: IfHasCouponBean): LiveData<BaseResponseEntity<IfHasCouponEntity>>

    //获取我的礼卡的列表
    @POST("api/rest/1.0/order/findGiftCardList")
    fun myGiftCardList(@Query("params") params: String): LiveData<BaseResponse<MyGiftEntity>>

    //获取我的礼卡详情
    @POST("api/rest/1.0/order/findGiftCard")
    fun giftCardDetail(@Query("params") params: String): LiveData<BaseResponse<MyGiftDetailNewEntity>>

    //用户是否开通推送
    @POST("a/api/sdk/android/user/push/query")
    fun pushQuery(@Body dataBean: UserIdBean): LiveData<BaseResponseEntity<PushQueryEntity>>

    //关闭推送
    @POST("a/api/sdk/android/user/push/close")
    fun pushClose(@Body dataBean: UserIdBean): LiveData<BaseResponseEntity<Any>>

    //开启推送
    @POST("a/api/sdk/android/user/push/open")
    fun pushOpen(@Body dataBean: UserIdBean): LiveData<BaseResponseEntity<Any>>

    //绑定推送设备
    @POST("a/api/sdk/android/push/device/bind")
    fun pushDeviceBind(@Body dataBean: PushDeviceBindBean): LiveData<BaseResponseEntity<Any>>

    //获取邀请的用户列表
    @POST("a/api/user/findInvitedUsersList")
    fun myInventList(@Query("params") params: String): LiveData<BaseResponseEntity<MyInventEntity>>


    //邀请有礼获取商品列表
    @POST("api/rest/1.0/commodityActivity/inviteActivity")
    fun inviteActivity(@Query("params") params: String): LiveData<BaseResponse<InventGiftEntity>>

    //获取邀请有礼的用户列表
    @POST("api/rest/1.0/commodityActivity/invitedUsersRankingList")
    fun invitedUsersRankingList(): LiveData<BaseResponse<InvitedUsersRankingListEntity>>

    //获取我心头好的列表
    @POST("api/rest/1.0/userShop/findUserShop")
    fun findUserShop(@Query("params") params: String): LiveData<BaseResponse<FindUserShopEntity>>

    //订单列表
    @POST("api/rest/1.0/order/list")
    fun orderList(@Query("params") params: String): LiveData<BaseResponse<OrderListEntity>>

    //删除订单
    @POST("api/rest/1.0/order/delete")
    fun deleteOrder(@Query("params") params: String): LiveData<BaseResponse<OrderDetailEntity>>

    //取消订单
    @POST("api/rest/1.0/order/cancel")
    fun cancelOrder(@Query("params") params: String): LiveData<BaseResponse<OrderDetailEntity>>

    //订单详情
    @POST("api/rest/1.0/order/detail")
    fun orderDetail(@Query("params") params: String): LiveData<BaseResponse<OrderDetailEntity>>

    //获取提货码
    @POST("api/rest/1.0/order/pickupCode")
    fun orderPickupCode(@Query("params") params: String): LiveData<BaseResponse<OrderPickUpEntity>>

    //订单个数
    @POST("api/rest/1.0/order/overview")
    fun orderOverview(@Query("params") params: String): LiveData<BaseResponse<MineOrderTotalCountEntity>>

    //获取快递信息
    @POST("api/rest/1.0/carrierRoute/query")
    fun getOrderTrack(@Body dataBean: OrderIdBean): LiveData<BaseResponseEntity<OrderTrackEntity>>

    //待评价商品
    @POST("api/rest/1.0/order/findEvaluateComm")
    fun waitComment(@Query("params") params: String): LiveData<BaseResponse<WaitCommentEntity>>

    //判断是不是新用户
    @GET("api/rest/1.0/commodity/newUser1")
    fun giftInfo(@Query("params") params: String): LiveData<BaseResponse<NewPersonEntity>>

    //价超商品列表
    @POST("api/rest/1.0/activitySale/queryCommList")
    fun activitySaleQueryCommList(@Query("params") params: String): LiveData<BaseResponse<PromoteSalesListEntity>>

    //尖货砍价列表
    @POST("api/rest/1.0/activityHelp/activityList")
    fun activityHelpActivityList(@Query("params") params: String): LiveData<BaseResponse<CutPriceEntity>>

    //卡券规则
    @POST("api/rest/1.0/activityInfo/queryCardRules")
    fun getDiscountsCardRules(@Query("params") params: String): LiveData<BaseResponse<DiscountsCardRulesEntity>>

    //卡券提交
    @POST("api/rest/1.0/activityInfo/commitOrder")
    fun discountsCardCommitOrder(@Query("params") params: String): LiveData<BaseResponse<DiscountsCardCommitOrderEntity>>

    //砍价商品的顶部列表
    @POST("a/api/app/activityHelpComm/list")
    fun activityHelpCommList(@Body dataBean: CutActiveBean): LiveData<BaseResponseEntity<CutActiveEntity>>

    //砍价商品详情
    @POST("a/api/activityHelpComm/detail")
    fun cutDetailInfo(@Query("params") params: String): LiveData<BaseResponse<CutDetailEntity>>

    //砍价商品支付
    @POST("api/rest/1.0/activityHelp/preOrder")
    fun justAttention(@Query("params") params: String): LiveData<BaseResponse<CutJustAttentionEntity>>

    //帮砍
    @POST("api/rest/1.0/activityHelp/cutPrice")
    fun cutPriceForFriend(@Query("params") params: String): LiveData<BaseResponse<Any>>

    //立即购买
    @POST("api/rest/1.0/activityHelp/purchaseNow")
    fun cutPayNow(@Query("params") params: String): LiveData<BaseResponse<Any>>

    //砍价订单详情
    @POST("api/rest/1.0/activityHelp/helpActivityDetails")
    fun cutOrderDetail(@Query("params") params: String): LiveData<BaseResponse<CutOrderDetailEntity>>

    //提交评论
    @FormUrlEncoded
    @POST("api/rest/1.0/evaluate/addall")
    fun addCommentInfo(
        @Field("commodityId") commodityId: String,
        @Field("commodityName") commodityName: String,
        @Field("commodityPhoto") commodityPhoto: String,
        @Field("merchantId") merchantId: String,
        @Field("merchantName") merchantName: String,
        @Field("orderId") orderId: String,
        @Field("evaluationContent") evaluationContent: String,
        @Field("Photos") photos: String,
        @Field("deliveryType") deliveryType: String,
        @Field("communityGrade") communityGrade: String,
        @Field("merchantGrade") merchantGrade: String,
        @Field("logisticsGrade") logisticsGrade: String,
        @Field("isEvaluate") isEvaluate: String,
        @Field("userId") userId: String,
        @Field("userPhone") userPhone: String,
        @Field("userPhoto") userPhoto: String,
        @Field("userName") userName: String, @Field("labels") labels: String
    ): LiveData<BaseResponse<Any>>

    //发现的数据
    @POST("api/rest/1.0/pubs/findPubsActivityCommList")
    fun findPubsActivityCommList(@Query("params") params: String): LiveData<BaseResponse<FindPubsActivityCommListEntity>>

    //发现的数据名字
    @POST("api/rest/1.0/pubs/findPubsNameList")
    fun findPubsNameList(): LiveData<BaseResponse<FindPubsNameListEntity>>

    //发现的数据列表数据
    @POST("api/rest/1.0/pubs/findPubsActivityList")
    fun findPubsActivityList(@Query("params") params: String): LiveData<BaseResponse<FindPubsActivityListEntity>>

    //发现的数据商品数据
    @POST("api/rest/1.0/pubs/findPubsRecommendCommList")
    fun findPubsRecommendCommList(@Query("params") params: String): LiveData<BaseResponse<ProductListEntity>>

    //查询用户活动状态
    @POST("api/rest/1.0/order/queryUserActivityState")
    fun queryUserActivityState(@Query("params") params: String): LiveData<BaseResponse<UserActivityStateEntity>>

    //查询用户已支付订单数
    @POST("api/rest/1.0/order/queryUserPayOrderCount")
    fun queryUserPayOrderCount(@Query("params") params: String): LiveData<BaseResponse<QueryUserPayOrderCountEntity>>

    //优惠卡商品列表
    @POST("api/rest/1.0/activityInfo/queryCommList")
    fun activityInfoQueryCommList(): LiveData<BaseResponse<ActivityInfoQueryCommListEntity>>

    //获取订单邀请记录
    @POST("api/rest/1.0/order/queryOrderActivityRecordList")
    fun getOrderActivityRecordList(@Query("params") params: String): LiveData<BaseResponse<InventGetMoneyListEntity>>


    //微信支付
    @POST("a/api/pay/sdk/android/group/buying/unified/order")
    fun groupBuyingUnifiedOrder(@Body dataBean: GroupBuyOrderPayBean): LiveData<BaseResponseEntity<WeChatPayBean>>

    //银联支付
    @POST("a/api/pay/sdk/android/group/buying/unified/order")
    fun groupBuyingUnifiedOrderUpPay(@Body dataBean: GroupBuyOrderPayBean): LiveData<BaseResponseEntity<UpPayEntity>>

    //查询线上活动
    @POST("api/rest/1.0/activityInfo/queryOnlineActivity")
    fun getOnlineActivity(@Query("params") params: String): LiveData<BaseResponse<GetOnlineActivityEntity>>


    //秒杀热门商品
    @POST("a/api/flash/sale/activity/hot/list")
    fun flashSaleActivityHotList(@Body dataBean: FlashSaleActivityHotListBean): LiveData<BaseResponseEntity<FlashSaleActivityHotListEntity>>

    //秒杀商品顶部
    @POST("a/api/flash/sale/activity/list")
    fun flashSaleActivityList(@Body dataBean: FlashSaleActivityListBean): LiveData<BaseResponseEntity<FlashSaleActivityListEntity>>

    //秒杀商品详情
    @POST("a/api/flash/sale/activity/detail")
    fun flashSaleActivityDetail(@Body dataBean: FlashSaleActivityDetailBean): LiveData<BaseResponseEntity<FlashSaleActivityDetailEntity>>

    //获取拼团顶部
    @POST("a/api/group/buying/activity/list")
    fun groupBuy(@Body dataBean: GroupBuyBean): LiveData<BaseResponseEntity<GroupBuyEntity>>

    //获取拼团商品详情
    @POST("a/api/group/buying/activity/detail")
    fun groupBuyActivityDetail(@Body dataBean: GroupBuyActivityDetailBean): LiveData<BaseResponseEntity<GroupBuyDetailEntity>>

    //获取拼团商品列表
    @POST("a/api/group/buying/instance/list")
    fun groupBuyInstance(@Body dataBean: GroupBuyInstanceBean): LiveData<BaseResponseEntity<GroupBuyInstanceEntity>>

    //参与开团
    @POST("a/api/sdk/android/group/buying/create/instance")
    fun groupBuyingCreateInstance(@Body dataBean: GroupBuyCreateInstanceBean): LiveData<BaseResponseEntity<WeChatPayBean>>

    //加入拼团
    @POST("a/api/sdk/android/group/buying/join/instance")
    fun groupBuyingJoinInstance(@Body dataBean: GroupBuyJoinInstanceBean): LiveData<BaseResponseEntity<WeChatPayBean>>

    //拼团订单列表
    @POST("a/api/group/buying/order/list")
    fun groupBuyingOrderList(@Body dataBean: GroupOrderListBean): LiveData<BaseResponseEntity<GroupOrderListEntity>>

    //拼团进行中列表
    @POST("a/api/group/buying/activity/instance/list")
    fun groupBuyingActivityInstanceList(@Body dataBean: GroupBuyingActivityInstanceBean): LiveData<BaseResponseEntity<List<GroupBuyActivityInstanceEntity>>>

    //拼团进行中详情
    @POST("a/api/group/buying/instance/detail")
    fun groupBuyInstanceDetail(@Body dataBean: GroupBuyInstanceDetailBean): LiveData<BaseResponseEntity<GroupBuyingInstanceDetailEntity>>

    //拼团订单详情
    @POST("a/api/group/buying/order/detail")
    fun groupBuyingOrderDetail(@Body dataBean: GroupOrderDetailBean): LiveData<BaseResponseEntity<GroupOrderDetailEntity>>

    //生成wx二维码图片,路径或者宽度
    @POST("a/api/qrcode/user")
    fun qrcodeUser(@Body dataBean: WeChatMiniProgramCodeBean): LiveData<BaseResponseEntity<WeChatMiniProgramCodeEntity>>

    //生成wx二维码scene
    @FormUrlEncoded
    @POST("a/api/qrcode/scene/put")
    fun qrcodeSceneGet(@Field("scene") scene: String): LiveData<String>

    //获取邀请返利状态
    @POST("api/rest/1.0/order/queryInviteReturnmoney")
    fun queryInviteReturnMoney(): LiveData<BaseResponse<InviteReturnMoneyStateEntity>>

    //查询已完成的邀请订单
    @POST("api/rest/1.0/order/queryFinishOrderMobile")
    fun queryFinishOrderMobile(@Query("params") params: String): LiveData<BaseResponse<FinishListEntity>>

    //提交返利信息
    @POST("api/rest/1.0/order/commitReturn")
    fun commitReturn(@Query("params") params: String): LiveData<BaseResponse<Any>>

    //是否生成券码
    @POST("api/rest/1.0/order/isCreateCode")
    fun isCreateCode(@Query("params") params: String): LiveData<BaseResponse<Any>>

    // 是否评价过
    @FormUrlEncoded
    @POST("api/rest/1.0/evaluate/isEvaluate")
    fun isEvaluate(@Field("orderId") orderId: String): LiveData<BaseResponse<IsEvaluateEntity>>

    // 获取用户是否评论过商品
    @FormUrlEncoded
    @POST("api/rest/1.0/evaluate/overEvaluateList")
    fun overEvaluateList(
        @Field("userId") userId: String,
        @Field("pageSize") pageSize: Int,
        @Field("pageNo") pageNo: Int
    ): LiveData<BaseResponse<HasCommentEntity>>

    // 获取用户评价详情
    @FormUrlEncoded
    @POST("api/rest/1.0/evaluate/evaluateDetails")
    fun evaluationDetail(@Field("evaluateId") id: String): LiveData<BaseResponse<EvaluationDetailEntity>>

    // 商品评价列表
    @GET("api/rest/1.0/evaluate/evaluateList")
    fun evaluateList(
        @Query("commodityId") commodityId: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): LiveData<BaseResponse<ProductEvaluationEntity>>

    // 生成赠语
    @POST("api/rest/1.0/order/createBlessing")
    fun createBlessing(@Query("params") params: String): LiveData<BaseResponse<Any>>

    // 零元订单支付
    @POST("api/rest/1.0/order/orderPriceZero")
    fun orderPayPriceZero(@Query("params") params: String): LiveData<BaseResponse<Any>>

    //获取配送规则
    @FormUrlEncoded
    @POST("api/rest/1.0/shop/getRule")
    fun getSendInfo(@Field("userId")userId:String,@Field("shopId")shopId:String,@Field("distance")distance:String ): LiveData<BaseResponse<SendInfoEntity>>

    //获取商家列表
    @POST("api/rest/1.0/shop/giftCardList")
    fun shopGiftCardList(@Query("params") params:String): LiveData<BaseResponse<MyGiftCodeDetailEntity>>

    //获取门店城市列表
    @GET("api/rest/1.0/shop/city")
    fun shopCity(): LiveData<BaseResponse<ShopCityEntity>>

    //获取附近商家列表
    @GET("api/rest/1.0/shop/newNearbyList")
    fun shopNearbyList(@Query("params") params:String): LiveData<BaseResponse<ShopDistanceEntity>>

    //获取优惠卷
    @GET("api/rest/1.0/couponOrder/query/{orderId}")
    fun getOrderCoupon(@Path("orderId") orderId: String): LiveData<BaseResponseEntity<OrderCouponEntity>>

    //是不是此开通城市
    @GET("api/rest/1.0/shop/isopnecity")
    fun isYourCityOpen(@Query("params") params: String): LiveData<BaseResponse<IsYourCityOpenEntity>>
}
