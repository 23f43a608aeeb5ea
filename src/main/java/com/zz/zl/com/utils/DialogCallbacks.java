package com.zz.zl.com.utils;

/** Callbacks of the app's dialogs. */
public class DialogCallbacks {

    /** Told when the user confirms. */
    public interface ConfirmListener {
        void onConfirm();
    }
}
