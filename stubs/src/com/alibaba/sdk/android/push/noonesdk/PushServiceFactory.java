package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

/**
 * Stand-in for the Aliyun push SDK's factory (the SDK is not served): init keeps the context and the
 * service it hands out only records its log level. No push channel exists here.
 */
public class PushServiceFactory {

    private static Context context;
    private static int logLevel;

    private static final CloudPushService SERVICE = level -> logLevel = level;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static CloudPushService getCloudPushService() {
        if (context == null) {
            throw new IllegalStateException("PushServiceFactory.init was not called");
        }
        return SERVICE;
    }
}
