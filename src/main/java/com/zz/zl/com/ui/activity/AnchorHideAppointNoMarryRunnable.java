/*
 * Runs on the UI thread when the place search returns an empty address. It removes the appointment
 * row, makes the chat icon INVISIBLE (keeping its layout space) and shows the no-match text.
 */
package com.zz.zl.com.ui.activity;

import android.view.View;

    class AnchorHideAppointNoMarryRunnable implements Runnable {
        AnchorHideAppointNoMarryRunnable(AnchorAppointResultCallback outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            outer.callback.activity.appointLinear.setVisibility(View.GONE);
            outer.callback.activity.ivChatRight.setVisibility(View.INVISIBLE);
            outer.callback.activity.tvNoMarry.setVisibility(View.VISIBLE);
        }

        final AnchorAppointResultCallback outer;
    }
