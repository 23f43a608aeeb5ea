package io.agora.rtm;

import android.content.Context;

/**
 * Stand-in for Agora RTM's client (a messaging service, not served): createInstance binds a client to its
 * app id and listener.
 */
public class RtmClient {

    private final String appId;
    private final RtmClientListener listener;

    private RtmClient(String appId, RtmClientListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (context == null || appId == null || appId.isEmpty() || listener == null) {
            throw new IllegalArgumentException("context, app id and listener are required");
        }
        return new RtmClient(appId, listener);
    }
}
