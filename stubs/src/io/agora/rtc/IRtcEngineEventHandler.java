package io.agora.rtc;

/**
 * Stand-in for Agora RTC's engine callback base (the media SDK and its native engine are not served): the events the
 * app's call screens use, each empty until overridden.
 */
public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }
}
