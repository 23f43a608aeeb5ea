/*
 * Click handler that dismisses the dialog it was built with and leaves the profile screen open.
 */
package com.zz.zl.com.ui.activity;

import android.app.Dialog;
import android.view.View;

/** Closes the block dialog of an anchor's profile. */
class BlockCancelListener implements View.OnClickListener {

    private final Dialog dialog;

    BlockCancelListener(ZimAnchorDetailActivity_yueduiwangluo activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog closes, and no block entry is written.
        dialog.dismiss();
    }
}
