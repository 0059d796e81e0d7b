/*
 * Wraps the Alibaba Cloud push SDK in a process-wide singleton. init hands the context to
 * PushServiceFactory, and every other method fetches the cloud push service from that factory, so
 * init has to run first. register starts the SDK's registration asynchronously, logs the outcome
 * through LogUtils, and creates the Android notification channel straight away without waiting for
 * that result. getDeviceId and the two channel toggles then read or switch the same service, and
 * their failures are only logged or swallowed.
 */
package com.company.xiaojiuwo.manager

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build

import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.company.xiaojiuwo.utils.LogUtils

object AlicloudPushManager {

    val TAG = "AlicloudPushManager"

    fun init(context: Context) {
        PushServiceFactory.init(context)
    }

    fun register(context: Context){
        val cloudPushService = PushServiceFactory.getCloudPushService()
        // The callback fires after register has returned; success and failure are only logged, and
        // nothing is retried or reported back to the caller.
        cloudPushService.register(context, object : CommonCallback {
            override fun onSuccess(response: String) {
                LogUtils.d(TAG, "init cloudchannel success")
                LogUtils.d(TAG, cloudPushService.deviceId)
            }

            override fun onFailed(errorCode: String, errorMessage: String) {
                LogUtils.d(TAG, "init cloudchannel failed -- errorcode:$errorCode -- errorMessage:$errorMessage")
            }
        })

        // Runs on every register call, whether or not registration later succeeds.
        setNotificationChannel(context)
    }

    /**
     * TargetApi only silences lint for the API 26 calls; the SDK_INT check below is what keeps
     * older devices, which lack NotificationChannel, from reaching them.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun setNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel whose id "1" already exists does not throw, so repeated register
            // calls are harmless here.
            val notificationChannel = NotificationChannel("1", "notification channel", NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.description = "notification description"
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.enableVibration(true) //震动
            // Android reads this array as alternating off and on durations in milliseconds, so it
            // starts with a 100 ms pause and then vibrates for 200 ms.
            notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    fun getDeviceId(): String {
        // The result stays an empty string when the SDK returns null or empty or throws, so
        // callers never receive null.
        var deviceId = ""
        try {
            val cloudPushService = PushServiceFactory.getCloudPushService()
            val id: String? = cloudPushService.deviceId
            if (!id.isNullOrEmpty()) {
                deviceId = id
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return deviceId
    }


    //开启推送通道
    fun turnOnPushChannel() {
        // Both channel toggles report their result only through the log callback.
        PushServiceFactory.getCloudPushService().turnOnPushChannel(object: CommonCallback {
            override fun onSuccess(response: String) {
                LogUtils.d(TAG, "turn on push channel success")
            }

            override fun onFailed(errorCode: String, errorMsg: String) {
                LogUtils.d(TAG, "turn on push channel failed.errorCode: $errorCode, errorMsg:$errorMsg")
            }
        })
    }

    //关闭推送通道
    fun turnOffPushChannel() {
        PushServiceFactory.getCloudPushService().turnOffPushChannel(object: CommonCallback {
            override fun onSuccess(response: String) {
                LogUtils.d(TAG, "turn off push channel success")
            }

            override fun onFailed(errorCode: String, errorMsg: String) {
                LogUtils.d(TAG, "turn off push channel failed.errorCode: $errorCode, errorMsg:$errorMsg")
            }
        })
    }
}
