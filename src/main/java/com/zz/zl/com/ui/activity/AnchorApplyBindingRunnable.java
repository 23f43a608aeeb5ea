/*
 * Runs on the UI thread after AnchorBindingCallback has swapped in the real anchor id, then calls
 * sendChatEvent with isVideo.
 */
package com.zz.zl.com.ui.activity;

    class AnchorApplyBindingRunnable implements Runnable {
        AnchorApplyBindingRunnable(AnchorBindingCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.activity.sendChatEvent(callback.isVideo);
        }

        final AnchorBindingCallback callback;
    }
