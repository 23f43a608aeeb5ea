/*
 * Wires click handling for a butterknife-style binder. bind looks up each id as a required view
 * and gives it a DebouncingOnClickListener that forwards to onClick. It returns the views in the
 * order of the ids, and unbind later clears their listeners.
 */
package com.zz.zl.com.utils;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

/** The @OnClick part of the hand-written butterknife binders: one debounced listener on each id. */
public final class ClickBinding {

    private ClickBinding() {
    }

    public static View[] bind(Finder finder, Object source, View.OnClickListener onClick, int... ids) {
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = finder.findRequiredView(source, ids[i], "method 'onClick'");
            views[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    onClick.onClick(v);
                }
            });
        }
        return views;
    }

    public static void unbind(View[] views) {
        for (View view : views) {
            view.setOnClickListener(null);
        }
    }
}
