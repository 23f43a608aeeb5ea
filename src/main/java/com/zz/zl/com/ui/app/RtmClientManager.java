/*
 * Wraps one RTM client, built from the app ID string resource, and passes its connection-state and
 * peer-message callbacks on to every registered listener. initClient must run before getClient
 * returns a non-null client. Listeners can be added before or after initClient, because the
 * forwarding callback reads the list at each event rather than copying it at creation.
 */
package com.zz.zl.com.ui.app;

import android.content.Context;
import android.util.Log;

import com.zz.zl.com.R;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RtmClientManager
{
    private final static String TAG = "RtmClientManager";
    private RtmClient client;
    private Context context;
    /**
     * Kept in registration order and events reach listeners in that order; List.add does no
     * duplicate check, so a listener added twice gets each event twice.
     */
    private List<RtmClientListener> listeners = new ArrayList<>();

    public RtmClientManager(Context context)
    {
        this.context = context;
    }

    public RtmClient getClient()
    {
        return client;
    }

    public void initClient()
    {
        // The same resource is used by ZimChatApplication.initRtcEngine, so RTM and RTC share one
        // app ID.
        String appID = context.getString(R.string.agora_app_id);
        try
        {
            // Each call replaces client with a fresh instance; the anonymous listener reads this
            // manager's listeners field, so later additions still take effect.
            client = RtmClient.createInstance(context, appID, new RtmClientListener()
            {
                @Override
                public void onConnectionStateChanged(int state, int reason)
                {
                    // An ArrayList iterator fails fast, so a listener must not add or remove
                    // listeners from inside this callback or the loop throws
                    // ConcurrentModificationException.
                    for (RtmClientListener listener : listeners)
                    {
                        listener.onConnectionStateChanged(state, reason);
                    }
                }

                @Override
                public void onMessageReceived(RtmMessage rtmMessage, String peerId)
                {
                    for (RtmClientListener listener : listeners)
                    {
                        listener.onMessageReceived(rtmMessage, peerId);
                    }
                }

                @Override
                public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String peerId)
                {

                }

                @Override
                public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String peerId)
                {

                }

                @Override
                public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long requestId)
                {

                }

                @Override
                public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long requestId)
                {

                }

                @Override
                public void onTokenExpired()
                {

                }

                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus)
                {

                }
            });
        }
        catch (Exception e)
        {
            Log.e(TAG, Log.getStackTraceString(e));

            // Turning the checked failure into an unchecked exception stops startup here instead
            // of leaving client null for later callers.
            throw new RuntimeException("NEED TO check rtm sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    public void addListener(final RtmClientListener listener)
    {
        listeners.add(listener);
    }

    public void removeListener(RtmClientListener listener)
    {
        // Removes only the first equal entry and does nothing if the listener is absent.
        listeners.remove(listener);
    }
}
