package io.agora.rtc;

import android.content.Context;

/**
 * Stand-in for Agora RTC's engine (a media service and device, not served): create hands out the one
 * engine, bound to its app id and callback handler, and destroy drops it. joinChannel records the channel and reports
 * the own join to the handler; leaveChannel forgets it. No audio or video flows here and no peer ever joins.
 */
public class RtcEngine {

    private static RtcEngine instance;
    private final String appId;
    private final IRtcEngineEventHandler handler;
    private String channel;

    private RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and app id are required");
        }
        if (instance == null) {
            instance = new RtcEngine(appId, handler);
        }
        return instance;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        channel = channelName;
        handler.onJoinChannelSuccess(channelName, optionalUid, 0);
        return 0;
    }

    public int leaveChannel() {
        channel = null;
        return 0;
    }

    /** The channel joined and not yet left, or null. */
    public String getChannel() {
        return channel;
    }

    public static synchronized void destroy() {
        instance = null;
    }
}
