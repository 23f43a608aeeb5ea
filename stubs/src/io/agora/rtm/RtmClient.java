package io.agora.rtm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Agora RTM's client (a messaging service, not served): createInstance binds a client to its app id
 * and listener; a text message sent to a peer is accepted by the service, as for a peer elsewhere, and kept in
 * {@link #SENT} as "peerId: text".
 */
public class RtmClient {

    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<>());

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

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, ResultCallback<Void> callback) {
        if (peerId == null || peerId.isEmpty() || message.getText() == null) {
            callback.onFailure(new ErrorInfo(1, "invalid peer or message"));
            return;
        }
        SENT.add(peerId + ": " + message.getText());
        callback.onSuccess(null);
    }
}
