/*
 * Binds the single img view of a ZimHomeTopAdapter.ViewHolder by id and clears it in unbind;
 * calling unbind twice throws, because the first call nulls the holder reference.
 */
package com.zz.zl.com.ui.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zz.zl.com.R;

public class ZimHomeTopViewHolderBinding<T extends ZimHomeTopAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public ZimHomeTopViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.img = null;
        this.target = null;
    }
}
