package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The chat screen with one peer. */
public class ZimMessageActivity_yueduiwangluo extends AppCompatActivity {

    /** Told of what happens in the chat. */
    public interface ChatCallback {
    }
}
