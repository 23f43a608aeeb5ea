/*
 * Looks up the commission screen's back image, confirm button and text field by id, stores them in
 * the activity's fields, and clears them again on unbind.
 */
package com.zz.zl.com.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zz.zl.com.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/** Binds the commission screen's views. */
final class ZimCommissionActivity_yueduiwangluo_ViewBinding<T extends ZimCommissionActivity_yueduiwangluo> implements Unbinder {

    private T target;

    /**
     * Each lookup fails at bind time if the layout lacks the id or the view has another type; the
     * quoted field name only labels that failure.
     */
    ZimCommissionActivity_yueduiwangluo_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.ivLeft = finder.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        target.btnConfirmationShould = finder.findRequiredViewAsType(source, R.id.btnConfirmationShould, "field 'btnConfirmationShould'", Button.class);
        target.edtContent = finder.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
    }

    @Override
    public void unbind() {
        // Unbind nulls the three fields so the activity stops holding the views; calling it a
        // second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ivLeft = null;
        target.btnConfirmationShould = null;
        target.edtContent = null;
        target = null;
    }
}
