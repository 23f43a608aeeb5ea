package com.zz.zl.com.utils.rtc;

/** A screen that listens to the call engine's events. */
public interface EngineEventListener {
}
