package com.zz.zl.com.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/** The device's id: its ANDROID_ID, or an id made once and saved where the system gives none. */
public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = SpUtils.getString(context, "deviceId", "");
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString().replace("-", "");
                SpUtils.putString(context, "deviceId", id);
            }
        }
        return id;
    }
}
