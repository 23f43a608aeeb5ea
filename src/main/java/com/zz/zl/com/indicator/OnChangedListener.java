/*
 * Callback that an adapter's registered observers receive when its data changes.
 */
package com.zz.zl.com.indicator;

public interface OnChangedListener {
    void onChanged();
}
