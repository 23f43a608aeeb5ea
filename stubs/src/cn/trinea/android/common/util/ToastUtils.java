package cn.trinea.android.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Replacement for trinea android-common's toast helper (not served): shows the text as a short toast, from any thread. */
public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }
}
