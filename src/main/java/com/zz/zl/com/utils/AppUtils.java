package com.zz.zl.com.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/** Helpers shared by the screens. */
public class AppUtils {

    /** Whether screenshots are allowed, from the server's "screenshot.show" setting. */
    public static boolean screenshotShow = true;

    /** Lays the screen out under a transparent status bar, and forbids screenshots unless the server allows them. */
    public static void setupActivity(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (!screenshotShow) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static String getUserId(Context context) {
        return SpUtils.getString(context, "userid", "");
    }
}
