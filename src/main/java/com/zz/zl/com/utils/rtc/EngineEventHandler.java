/*
 * Fans three RTC engine callbacks out to every registered EngineEventListener in registration
 * order. Listeners can join and leave at any time, including during a callback.
 */
package com.zz.zl.com.utils.rtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;

/** The call engine's one event handler; it keeps the screens that listen to the engine and passes its events on to them. */
public class EngineEventHandler extends IRtcEngineEventHandler {

    /**
     * Copy-on-write lets a listener remove itself, or register another, while an event is being
     * delivered. The running loop keeps its snapshot, so a change takes effect from the next
     * event.
     */
    private final List<EngineEventListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(EngineEventListener listener) {
        // A listener added twice is called twice per event. remove drops only its first copy.
        listeners.add(listener);
    }

    public void removeListener(EngineEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (EngineEventListener listener : listeners) {
            listener.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (EngineEventListener listener : listeners) {
            listener.onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (EngineEventListener listener : listeners) {
            listener.onUserOffline(uid, reason);
        }
    }
}
