package com.zz.zl.com.utils.rtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;

/** The call engine's one event handler; it keeps the screens that listen to the engine. */
public class EngineEventHandler extends IRtcEngineEventHandler {

    private final List<EngineEventListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(EngineEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EngineEventListener listener) {
        listeners.remove(listener);
    }
}
