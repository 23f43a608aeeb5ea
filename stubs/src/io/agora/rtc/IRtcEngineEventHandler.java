package io.agora.rtc;

/**
 * Stand-in for Agora RTC's engine callback base (the media SDK and its native engine are not served).
 */
public abstract class IRtcEngineEventHandler {
}
