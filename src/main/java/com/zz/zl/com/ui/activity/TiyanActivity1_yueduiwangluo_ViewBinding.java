/*
 * Looks up the three views of TiyanActivity1 by id and stores them in its fields when constructed,
 * then clears them again on unbind.
 */
package com.zz.zl.com.ui.activity;

import android.widget.Button;
import android.widget.ImageView;

import com.zz.zl.com.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/** Binds TiyanActivity1's back button, background and match button. */
final class TiyanActivity1_yueduiwangluo_ViewBinding<T extends TiyanActivity1_yueduiwangluo> implements Unbinder {

    private T target;

    TiyanActivity1_yueduiwangluo_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup is required, so a missing view or one of another class makes the Finder
        // throw, naming the field in the quoted text.
        target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.background = finder.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
        target.match = finder.findRequiredViewAsType(source, R.id.match, "field 'match'", Button.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.back = null;
        target.background = null;
        target.match = null;
        target = null;
    }
}
