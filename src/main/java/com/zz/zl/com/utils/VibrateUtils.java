/*
 * Vibrates the device for the given number of milliseconds through the system vibrator service,
 * and does nothing when that service is missing.
 */
package com.zz.zl.com.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/** A short vibration for new messages. */
public class VibrateUtils {

    public static void vibrate(Activity activity, long millis) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(millis);
        }
    }
}
