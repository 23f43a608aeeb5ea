package com.zz.zl.com.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/** Service holding the anchors to push and those left out of automatic replies. */
public class ZimMyGirlPagerService_yueduiwangluo extends Service {

    public static List<String> pushAnchorList = new ArrayList<>();
    public static List<String> excludedAnchorIds = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
