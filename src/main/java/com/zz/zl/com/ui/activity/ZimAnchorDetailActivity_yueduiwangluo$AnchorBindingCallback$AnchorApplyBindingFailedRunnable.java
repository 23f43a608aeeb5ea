package com.zz.zl.com.ui.activity;

    /**
     * Runs when no anchor data was parsed. The user id stays unchanged.
     */
    class AnchorApplyBindingFailedRunnable implements Runnable {
        AnchorApplyBindingFailedRunnable(AnchorBindingCallback outer0) {
            callback = outer0;
        }

        @Override
        public void run() {
            callback.activity.sendChatEvent(callback.enabled);
        }

        final AnchorBindingCallback callback;
    }
