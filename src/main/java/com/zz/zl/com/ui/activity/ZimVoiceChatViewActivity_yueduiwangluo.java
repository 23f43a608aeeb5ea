package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The voice call screen, opened with the caller's and the peer's extras. */
public class ZimVoiceChatViewActivity_yueduiwangluo extends AppCompatActivity {
}
