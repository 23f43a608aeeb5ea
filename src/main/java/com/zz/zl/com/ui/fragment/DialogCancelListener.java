package com.zz.zl.com.ui.fragment;

import android.view.View;

import com.zz.zl.com.ui.dialog.ConfirmDialog;

/** Closes the delete dialog of the messages tab. */
class DialogCancelListener implements View.OnClickListener {

    private final ConfirmDialog dialog;

    DialogCancelListener(ZimNavMessageFragment_yueduiwangluo fragment, ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
