package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics (a statistics service, not served): it counts the pages now shown.
 */
public class MobclickAgent {

    private static int resumed;

    public static void onResume(Context context) {
        resumed++;
    }

    public static void onPause(Context context) {
        resumed--;
    }
}
