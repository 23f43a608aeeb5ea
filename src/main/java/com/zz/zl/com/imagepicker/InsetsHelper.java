package com.zz.zl.com.imagepicker;

import android.app.Activity;
import android.view.View;

import androidx.core.view.ViewCompat;

/** Reports the navigation bar's size as it comes and goes, for screens laid out under it. */
public class InsetsHelper {

    /** Told the insets: for a horizontal (2) helper, bottom is the navigation bar's width on the right. */
    public interface InsetsListener {
        void onInsetsChanged(int top, int bottom);

        void onInsetsReset(int sysUiVisibility);
    }

    private final View decor;
    private final int orientation;

    private InsetsHelper(Activity activity, int orientation) {
        this.decor = activity.getWindow().getDecorView();
        this.orientation = orientation;
    }

    public static InsetsHelper attach(Activity activity, int orientation) {
        return new InsetsHelper(activity, orientation);
    }

    public void setInsetsListener(InsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(decor, (v, insets) -> {
            int bar = orientation == 2 ? insets.getSystemWindowInsetRight() : insets.getSystemWindowInsetBottom();
            if (bar > 0) {
                listener.onInsetsChanged(insets.getSystemWindowInsetTop(), bar);
            } else {
                listener.onInsetsReset(decor.getSystemUiVisibility());
            }
            return insets;
        });
    }
}
