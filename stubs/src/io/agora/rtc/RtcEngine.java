package io.agora.rtc;

import android.content.Context;

/**
 * Stand-in for Agora RTC's engine (a media service and device, not served): create hands out the one
 * engine, bound to its app id and callback handler, and destroy drops it. No audio or video flows here.
 */
public class RtcEngine {

    private static RtcEngine instance;
    private final String appId;
    private final IRtcEngineEventHandler handler;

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

    public static synchronized void destroy() {
        instance = null;
    }
}
