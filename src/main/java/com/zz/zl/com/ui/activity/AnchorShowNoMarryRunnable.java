/*
 * Fallback posted when reading the first appointment or starting the place search throws. It
 * removes the row, makes the icon invisible and shows the no-match text.
 */
package com.zz.zl.com.ui.activity;

import android.view.View;

    class AnchorShowNoMarryRunnable implements Runnable {
        AnchorShowNoMarryRunnable(AnchorAppQueryCallback callback) {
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
