/*
 * On the main thread, follows a video-list answer with a voice-list request: appending pages for
 * load-more, otherwise through requestVoiceAnchors.
 */
package com.zz.zl.com.ui.fragment;

class VoiceListRefreshRunnable implements Runnable {
    private final VoiceListCallback callback;

    VoiceListRefreshRunnable(VoiceListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.reload)
            callback.fragment.reloadVoiceList(true);
        else {
            callback.fragment.requestVoiceAnchors();
        }
    }
}
