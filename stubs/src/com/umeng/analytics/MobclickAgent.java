package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Umeng analytics (a statistics service, not served): it counts the pages now shown and keeps the
 * events reported.
 */
public class MobclickAgent {

    private static int resumed;
    private static final List<String> events = new ArrayList<>();

    public static synchronized void onEvent(Context context, String eventId, Map<String, String> attributes) {
        events.add(eventId + attributes);
    }

    public static void onResume(Context context) {
        resumed++;
    }

    public static void onPause(Context context) {
        resumed--;
    }
}
