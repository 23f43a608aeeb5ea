package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

/**
 * Stand-in for Umeng's common SDK (analytics service, not served): init keeps the app key and channel,
 * and the OAID is the device's general id, handed back on the main thread as the SDK does.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static String appKey;
    private static String channel;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        String oaid = DeviceConfig.getDeviceIdForGeneral(context);
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetOaid(oaid));
    }
}
