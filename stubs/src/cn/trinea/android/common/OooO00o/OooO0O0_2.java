package cn.trinea.android.common.OooO00o;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Replacement for trinea android-common's toast helper (not served), under the names the code calls: both
 * show the text as a short toast, from any thread.
 */
public class OooO0O0_2 {

    public static void OooO00o(Context context, String text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

    public static void OooO0OO(Context context, String text) {
        OooO00o(context, text);
    }
}
