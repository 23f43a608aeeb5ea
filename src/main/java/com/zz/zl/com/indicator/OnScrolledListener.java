/*
 * Callback while scrolling, passing a view, the int i and a float offset.
 */
package com.zz.zl.com.indicator;

import android.view.View;

public interface OnScrolledListener {
    void onScrolled(View view, int i, float offset);
}
