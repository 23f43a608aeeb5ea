/*
 * Runs as a foreground service that asks the AMap client for one location fix. A fix whose error
 * code is 0 is published three ways: the static latitude, longitude and dateText that other code
 * reads directly, the city and district saved through SpUtils, and a "location.reportsucc"
 * broadcast limited to this package with the city as an extra. A fix with any other error code
 * changes nothing, so the statics keep their last values.
 */
package com.zz.zl.com.ui.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.zz.zl.com.R;
import com.zz.zl.com.utils.SpUtils;

/**
 * Foreground service that locates the user for dates: the position is kept for the nearby-place search,
 * the city and district are saved, and "location.reportsucc" tells the open lists the city.
 */
public class ZimMyDateService_yueduiwangluo extends Service {

    public static double latitude;
    public static double longitude;
    public static String dateText = "附近";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A channel can only be passed to the builder from Android O on, so channel "1" is used
        // there and the channel-less constructor before it.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, "1") : new Notification.Builder(this);
        startForeground(1, builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(getString(R.string.app_name)).build());

        AMapLocationClient client = new AMapLocationClient(getApplicationContext());
        client.setLocationListener(this::onLocation);
        // setOnceLocation(true) asks for a single fix, so onLocation runs once for each start of
        // the service.
        client.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
        client.startLocation();
        // START_NOT_STICKY means the system does not recreate the service if it kills it, so the
        // location is asked for again only on the next start.
        return START_NOT_STICKY;
    }

    private void onLocation(AMapLocation location) {
        if (location.getErrorCode() != 0) {
            return;
        }
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        dateText = location.getCity();
        SpUtils.putString(this, "city", location.getCity());
        SpUtils.putString(this, "district", location.getDistrict());
        sendBroadcast(new Intent("location.reportsucc").setPackage(getPackageName()).putExtra("city", location.getCity()));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
