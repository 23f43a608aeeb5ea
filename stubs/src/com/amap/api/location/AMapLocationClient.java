package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AMap's location client (a location device and service, not served). startLocation reports,
 * on the main thread, the position of the setting `amap.location` ("latitude,longitude,city,district", a
 * JVM system property); without it the fix fails with error code 12, as with no location permission.
 */
public class AMapLocationClient {

    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        String setting = System.getProperty("amap.location", "");
        String[] parts = setting.split(",");
        AMapLocation location = parts.length == 4
                ? new AMapLocation(0, "success", Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), parts[2], parts[3])
                : new AMapLocation(12, "缺少定位权限", 0, 0, "", "");
        AMapLocationListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onLocationChanged(location));
        }
    }
}
