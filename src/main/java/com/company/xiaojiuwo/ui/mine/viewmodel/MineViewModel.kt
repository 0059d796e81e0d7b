/*
 * Backs the "mine" screens with network calls and local menu data, and holds no fields or state of
 * its own. Nearly every method passes a request bean to Api.api and returns that call's LiveData
 * unchanged for the caller to observe. Some methods first turn the bean into a JSON string with
 * Gson and get a BaseResponse; the others pass the bean object itself and get a
 * BaseResponseEntity. The two function-list methods read bundled asset JSON and parse it on the
 * calling thread.
 */
package com.company.xiaojiuwo.ui.mine.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.xiaojiuwo.net.Api
import com.company.xiaojiuwo.ui.common.entity.FunctionEntity
import com.company.xiaojiuwo.ui.common.entity.request.UserIdBean
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponse
import com.company.xiaojiuwo.ui.common.entity.response.BaseResponseEntity
import com.company.xiaojiuwo.ui.mine.entity.request.AccountDestroyBean
import com.company.xiaojiuwo.ui.mine.entity.request.FeedbackBean
import com.company.xiaojiuwo.ui.mine.entity.request.FindUserShopBean
import com.company.xiaojiuwo.ui.mine.entity.request.HelpDetailBean
import com.company.xiaojiuwo.ui.mine.entity.request.HelpListBean
import com.company.xiaojiuwo.ui.mine.entity.request.MyCollectListBean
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
import com.company.xiaojiuwo.utils.AssetsReadUtils
import com.google.gson.Gson

class MineViewModel : ViewModel() {
    /**
     * The bean goes to Api.api as a JSON string, so the reply arrives as BaseResponse.
     * findUserShop, feedBack and collectCommodityList use the same form.
     */
    fun orderOverview(dataBean: UserIdBean): LiveData<BaseResponse<MineOrderTotalCountEntity>> {
        return Api.api.orderOverview(Gson().toJson(dataBean))
    }

    fun findUserShop(dataBean: FindUserShopBean):LiveData<BaseResponse<FindUserShopEntity>>{
        return Api.api.findUserShop(Gson().toJson(dataBean))
    }

    /**
     * Unlike orderOverview, the bean object is passed as is, and the reply type is
     * BaseResponseEntity.
     */
    fun getUserAssetInfo(dataBean: UserAssetInfoBean): LiveData<BaseResponseEntity<UserAssetInfoEntity>> {
        return Api.api.getUserAssetInfo(dataBean)
    }

    fun getVipTipInfo(): LiveData<BaseResponseEntity<List<VipTipInfoEntity>>> {
        return Api.api.getVipTipInfo()
    }

    /**
     * Reads the asset text synchronously and returns only data.functionList from the parsed
     * FunctionEntity. Calling this on the main thread blocks it for the whole read.
     */
    fun getTopFunctionList(context: Context): List<FunctionEntity.Data.Function> {
        val functionJson = AssetsReadUtils.getText(context, "mine_top_function_data.json")
        return Gson().fromJson(functionJson, FunctionEntity::class.java).data.functionList
    }

    /**
     * Same parsing as getTopFunctionList and differs only in the asset file, so both JSON files
     * must keep the FunctionEntity shape.
     */
    fun getBottomFunctionList(context: Context): List<FunctionEntity.Data.Function> {
        val functionJson =
            AssetsReadUtils.getText(context, "mine_bottom_function_data.json")
        return Gson().fromJson(functionJson, FunctionEntity::class.java).data.functionList
    }

    /**
     * The caller supplies no id; a newly built UserIdBean with its default values is sent.
     */
    fun getUserInfo(): LiveData<BaseResponseEntity<UserInfoEntity>> {
        return Api.api.getUserInfo(UserIdBean())
    }

    fun getHobbyList(): LiveData<BaseResponseEntity<List<String>>> {
        return Api.api.getHobbyList()
    }

    /**
     * 用户信息修改
     */
    fun userInfoEdit(dataBean: UserInfoEditBean): LiveData<BaseResponseEntity<Any>> {
        // Any payload means callers read only the response wrapper's status, not typed data.
        return Api.api.userInfoEdit(dataBean)
    }

    /**
     * 意见反馈
     */
    fun feedBack(dataBean: FeedbackBean): LiveData<BaseResponse<Any>> {
        return Api.api.feedBack(Gson().toJson(dataBean))
    }



    /**
     * 帮助列表
     */
    fun help(dataBean:HelpListBean):LiveData<BaseResponseEntity<HelpEntity>>{
        return Api.api.help(dataBean)
    }

    /**
     * 帮助详情
     */
    fun helpDetail(dataBean:HelpDetailBean):LiveData<BaseResponseEntity<HelpDetailEntity>>{
        return Api.api.helpDetail(dataBean)
    }

    /**
     * 收藏商品列表
     */
    fun collectCommodityList(dataBean:MyCollectListBean):LiveData<BaseResponse<MyCollectListEntity>>{
        return Api.api.collectCommodityList(Gson().toJson(dataBean))
    }

    /**
     * 推送设备绑定
     */
    fun pushDeviceBind(dataBean: PushDeviceBindBean): LiveData<BaseResponseEntity<Any>> {
        return Api.api.pushDeviceBind(dataBean)
    }

    /**
     * 解绑push设备
     */
    fun unBindPushDevice():LiveData<BaseResponseEntity<Any>>{
        // Sends a default UserIdBean to the userLogout call of Api.api.
        return Api.api.userLogout(UserIdBean())
    }

    /**
     * 推送授权状态查询
     */
    fun pushQuery(): LiveData<BaseResponseEntity<PushQueryEntity>> {
        // Query, open and close all send a default UserIdBean, so the user they act on comes only
        // from that bean's defaults.
        return Api.api.pushQuery(UserIdBean())
    }

    /**
     * 推送授权
     */
    fun pushOpen(): LiveData<BaseResponseEntity<Any>> {
        return Api.api.pushOpen(UserIdBean())
    }

    /**
     * 推送关闭授权
     */
    fun pushClose(): LiveData<BaseResponseEntity<Any>> {
        return Api.api.pushClose(UserIdBean())
    }



    /**
     * 注销账号
     */
    fun accountDestroy(dataBean: AccountDestroyBean): LiveData<BaseResponseEntity<Any>> {
        return Api.api.accountDestroy(dataBean)
    }

    /**
     * 实名用户认证
     */
    fun realNameAuth(dataBean: RealNameAuthBean): LiveData<BaseResponseEntity<Any>> {
        // Forwards to Api.api.realAuth, whose name differs from this method's.
        return Api.api.realAuth(dataBean)
    }
}
