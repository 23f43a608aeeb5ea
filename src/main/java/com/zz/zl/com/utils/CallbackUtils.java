package com.zz.zl.com.utils;

/** Callbacks shared between screens. */
public class CallbackUtils {

    /** Told when the settings request has ended, whether it succeeded or not. */
    public interface SettingsCallback {
        void onFinish();
    }
}
