// Stand-in for the Alibaba Cloud push SDK's CloudPushService: no push cloud here; calls answer through the callback, the device id is kept per install.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CloudPushService {
    private Context context;

    public CloudPushService(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void register(Context context, CommonCallback callback) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        answer(callback);
    }

    public void turnOnPushChannel(CommonCallback callback) {
        answer(callback);
    }

    public void turnOffPushChannel(CommonCallback callback) {
        answer(callback);
    }

    // 本机安装内固定的 id(首次生成后存入 SharedPreferences);未初始化时为 null
    public String getDeviceId() {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences("cloud_push", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }

    // 像真实服务一样异步回调
    private void answer(CommonCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess("success"));
    }
}
