/*
 * Posted when the re-read cached list is null or empty. It sets the same three visibilities as the
 * no-match runnables: row gone, icon invisible, text shown.
 */
package com.zz.zl.com.ui.activity;

import android.view.View;

    class AnchorHideAppointRunnable implements Runnable {
        AnchorHideAppointRunnable(AnchorAppQueryCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.activity.appointLinear.setVisibility(View.GONE);
            callback.activity.ivChatRight.setVisibility(View.INVISIBLE);
            callback.activity.tvNoMarry.setVisibility(View.VISIBLE);
        }

        final AnchorAppQueryCallback callback;
    }
