package com.zz.zl.com.common.log;

import android.util.Log;

/** Debug output of the app. */
public class DebugLog {

    public static void log(String message) {
        Log.d("DebugLog", message);
    }
}
