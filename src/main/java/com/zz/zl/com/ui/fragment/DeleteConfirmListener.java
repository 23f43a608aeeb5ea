package com.zz.zl.com.ui.fragment;

import android.view.View;

import com.zz.zl.com.ui.dialog.ConfirmDialog;

/** Deletes a conversation once the user confirms. */
class DeleteConfirmListener implements View.OnClickListener {

    private final ZimNavMessageFragment_yueduiwangluo fragment;
    private final int position;
    private final ConfirmDialog dialog;

    DeleteConfirmListener(ZimNavMessageFragment_yueduiwangluo fragment, int position, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.deleteRecordAt(position, dialog);
    }
}
