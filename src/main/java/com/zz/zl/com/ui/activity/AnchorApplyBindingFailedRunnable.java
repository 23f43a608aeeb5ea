/*
 * Runs on the UI thread when the binding reply yields no anchor data, and still calls
 * sendChatEvent with the stored isVideo flag.
 */
package com.zz.zl.com.ui.activity;

    class AnchorApplyBindingFailedRunnable implements Runnable {
        AnchorApplyBindingFailedRunnable(AnchorBindingCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.activity.sendChatEvent(callback.isVideo);
        }

        final AnchorBindingCallback callback;
    }
