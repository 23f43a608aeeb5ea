package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The video call screen, opened with the caller's and the peer's extras. */
public class ZimVideoChatViewActivity_yueduiwangluo extends AppCompatActivity {
}
