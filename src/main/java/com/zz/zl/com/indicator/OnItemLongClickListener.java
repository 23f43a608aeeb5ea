/*
 * Callback for a long press on the item view at a given position, returning a boolean.
 */
package com.zz.zl.com.indicator;

import android.view.View;

public interface OnItemLongClickListener {
    boolean onItemLongClick(View view, int position);
}
