/*
 * Binds the single loading text view of TiyanActivity2 at construction and clears it on unbind.
 */
package com.zz.zl.com.ui.activity;

import android.widget.TextView;

import com.zz.zl.com.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/** Binds TiyanActivity2's loading text. */
final class TiyanActivity2_yueduiwangluo_ViewBinding<T extends TiyanActivity2_yueduiwangluo> implements Unbinder {

    private T target;

    TiyanActivity2_yueduiwangluo_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // The view must exist as a TextView, or the Finder throws with the quoted field text.
        target.loading = finder.findRequiredViewAsType(source, R.id.loading, "field 'loading'", TextView.class);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.loading = null;
        // Setting target to null last makes any later unbind throw.
        target = null;
    }
}
