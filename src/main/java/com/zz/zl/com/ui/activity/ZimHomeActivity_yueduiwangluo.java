package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The main screen after login. */
public class ZimHomeActivity_yueduiwangluo extends AppCompatActivity {

    /** Told of taps on the home list. */
    public interface ChatEventListener {
    }
}
