package com.zz.zl.com.utils.rtc;

/** A screen that listens to the call engine's events. */
public interface EngineEventListener {

    /** The user joined the call's channel. */
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    /** The peer joined the channel. */
    void onUserJoined(int uid, int elapsed);

    /** The peer left the channel. */
    void onUserOffline(int uid, int reason);
}
