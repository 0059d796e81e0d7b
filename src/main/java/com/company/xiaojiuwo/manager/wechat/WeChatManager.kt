package com.company.xiaojiuwo.manager.wechat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.company.xiaojiuwo.App
import com.company.xiaojiuwo.config.AppConfig
import com.company.xiaojiuwo.manager.wechat.entity.request.WeChatPayBean
import com.company.xiaojiuwo.utils.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信支付、分享小程序
 */
object WeChatManager {

    private const val APP_ID = "YOUR_WECHAT_APP_ID"

    /**
     * 小程序原始id
     */
    private const val MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID"

    /**
     * 未安装微信时提示并返回null
     */
    private fun createApi(): IWXAPI? {
        val api = WXAPIFactory.createWXAPI(App.context, APP_ID)
        if (!api.isWXAppInstalled) {
            ToastUtils.showToast("您还未安装微信")
            return null
        }
        api.registerApp(APP_ID)
        return api
    }

    /**
     * 微信支付（参数由服务器下单返回）
     */
    fun startWeChatPay(bean: WeChatPayBean?) {
        if (bean == null) return
        val api = createApi() ?: return
        val req = PayReq()
        req.appId = bean.appid
        req.partnerId = bean.partnerid
        req.prepayId = bean.prepayid
        req.packageValue = bean.packageValue
        req.nonceStr = bean.noncestr
        req.timeStamp = bean.timestamp
        req.sign = bean.sign
        api.sendReq(req)
    }

    /**
     * 分享小程序，缩略图为该View的截图
     */
    fun shareToWeChatMiniProgram(view: View, path: String, title: String, description: String) {
        val api = createApi() ?: return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
        view.draw(Canvas(bitmap))
        shareMiniProgram(api, bitmap, path, title, description)
    }

    /**
     * 分享小程序，缩略图为网络图片（加载失败时不带缩略图）
     */
    fun shareToWeChatMiniProgram(context: Context, imageUrl: String, path: String, title: String, description: String) {
        val api = createApi() ?: return
        Glide.with(context).asBitmap().load(imageUrl).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) =
                shareMiniProgram(api, resource, path, title, description)

            override fun onLoadFailed(errorDrawable: Drawable?) = shareMiniProgram(api, null, path, title, description)

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    private fun shareMiniProgram(api: IWXAPI, thumb: Bitmap?, path: String, title: String, description: String) {
        val miniProgram = WXMiniProgramObject()
        //低版本微信打开的网页
        miniProgram.webpageUrl = AppConfig.baseUrl
        miniProgram.userName = MINI_PROGRAM_ID
        miniProgram.path = path
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
        val message = WXMediaMessage(miniProgram)
        message.title = title
        message.description = description
        //缩略图不超过128KB
        thumb?.let { message.setThumbImage(Bitmap.createScaledBitmap(it, 500, 400, true)) }
        val req = SendMessageToWX.Req()
        req.transaction = "miniProgram" + System.currentTimeMillis()
        req.message = message
        req.scene = SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }
}
