/*
 * Wires a coin screen's balance text and five click targets, back and four package choices, to the
 * activity, and undoes both on unbind.
 */
package com.zz.zl.com.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.zz.zl.com.R;
import com.zz.zl.com.utils.ClickBinding;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/** Binds ZimCoinActivity's balance view and its package and back clicks. */
final class ZimCoinActivity_yueduiwangluo_ViewBinding<T extends ZimCoinActivity_yueduiwangluo> implements Unbinder {

    private T target;
    private final View[] clickViews;

    /**
     * Back and the four select ids all share the one handler target.onClick; the views returned by
     * ClickBinding are kept so unbind can release them.
     */
    ZimCoinActivity_yueduiwangluo_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.coinNum = finder.findRequiredViewAsType(source, R.id.coin_num, "field 'coinNum'", TextView.class);
        clickViews = ClickBinding.bind(finder, source, target::onClick, R.id.back, R.id.select_2500, R.id.select_9000, R.id.select_30000, R.id.select_65000);
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.coinNum = null;
        ClickBinding.unbind(clickViews);
        target = null;
    }
}
