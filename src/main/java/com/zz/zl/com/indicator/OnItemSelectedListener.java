/*
 * Callback when an item is selected, passing its view, new position and previous position.
 */
package com.zz.zl.com.indicator;

import android.view.View;

public interface OnItemSelectedListener {
    public void onItemSelected(View view, int position, int oldPosition);
}
