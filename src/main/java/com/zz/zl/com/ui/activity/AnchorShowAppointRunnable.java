/*
 * Posted just before the place search starts. It shows the appointment row and chat-right icon and
 * removes the no-match text; the search result may later reverse this.
 */
package com.zz.zl.com.ui.activity;

import android.view.View;

    class AnchorShowAppointRunnable implements Runnable {
        AnchorShowAppointRunnable(AnchorAppQueryCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.activity.appointLinear.setVisibility(View.VISIBLE);
            callback.activity.ivChatRight.setVisibility(View.VISIBLE);
            callback.activity.tvNoMarry.setVisibility(View.GONE);
        }

        final AnchorAppQueryCallback callback;
    }
