package com.zz.zl.com.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** A dialog that shows the given view. */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, View content, int themeResId) {
        super(context, themeResId);
        setContentView(content);
    }
}
