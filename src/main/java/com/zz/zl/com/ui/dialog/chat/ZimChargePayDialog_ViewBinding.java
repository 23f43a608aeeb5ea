/*
 * Connects a ZimChargePayDialog to its layout. It fills the two amount text fields and routes
 * clicks on the three listed ids to the dialog's onClick through ClickBinding, keeping the
 * returned views so unbind can release them. unbind clears the fields and those clicks. It may run
 * once, and a second call throws.
 */
package com.zz.zl.com.ui.dialog.chat;

import android.view.View;
import android.widget.TextView;

import com.zz.zl.com.R;
import com.zz.zl.com.utils.ClickBinding;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/** Binds ZimChargePayDialog's amount views and its pay and back clicks. */
final class ZimChargePayDialog_ViewBinding<T extends ZimChargePayDialog> implements Unbinder {

    private T target;
    private final View[] clickViews;

    ZimChargePayDialog_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.RMBAmount = finder.findRequiredViewAsType(source, R.id.rmb_amount, "field 'RMBAmount'", TextView.class);
        target.coinAmount = finder.findRequiredViewAsType(source, R.id.coin_amount, "field 'coinAmount'", TextView.class);
        clickViews = ClickBinding.bind(finder, source, target::onClick, R.id.ll_zhifubao, R.id.ll_weixin, R.id.back);
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.RMBAmount = null;
        target.coinAmount = null;
        ClickBinding.unbind(clickViews);
        target = null;
    }
}
