package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The user's accepted appointments. */
public class ZimChatManagerActivity_yueduiwangluo extends AppCompatActivity {
}
