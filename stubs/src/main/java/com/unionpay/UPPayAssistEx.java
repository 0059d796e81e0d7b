// Stand-in for the UnionPay payment control: no wallet here, so a payment answers unpaid ("cancel") in the activity's onActivityResult.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    // 只有测试代码可以改成 "success"
    public static String result = "cancel";

    // 由本替身代替钱包作答
    public static boolean checkWalletInstalled(Context context) {
        return true;
    }

    // 像 Android 一样,稍后以请求码 10 把 pay_result 交给 activity 的 onActivityResult
    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Intent data = new Intent().putExtra("pay_result", result);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, 10, Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        });
    }
}
