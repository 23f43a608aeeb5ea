/*
 * Posted when the stored appointment count is not positive. Only the chat-right icon becomes
 * invisible; the other views keep their state.
 */
package com.zz.zl.com.ui.activity;

import android.view.View;

    class AnchorHideChatRightRunnable implements Runnable {
        AnchorHideChatRightRunnable(AnchorAppQueryCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.activity.ivChatRight.setVisibility(View.INVISIBLE);
        }

        final AnchorAppQueryCallback callback;
    }
