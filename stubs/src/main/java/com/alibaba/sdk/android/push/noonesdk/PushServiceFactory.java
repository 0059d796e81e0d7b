// Stand-in for the Alibaba Cloud push SDK's PushServiceFactory: holds the one CloudPushService.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static CloudPushService service;

    public static void init(Context context) {
        service = new CloudPushService(context);
    }

    public static CloudPushService getCloudPushService() {
        if (service == null) {
            service = new CloudPushService(null);
        }
        return service;
    }
}
