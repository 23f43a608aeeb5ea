/*
 * Converts dp sizes to whole pixels using the display's density.
 */
package com.zz.zl.com.common.utils;

import android.content.Context;

/** Sizes in pixels. */
public class DimenUtils {

    public static int dpToPx(Context context, float dp) {
        // Example: 10 dp at density 2.75 is 27.5, which Math.round turns into 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
