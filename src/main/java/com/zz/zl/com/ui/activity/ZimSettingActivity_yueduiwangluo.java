package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The settings screen. */
public class ZimSettingActivity_yueduiwangluo extends AppCompatActivity {
}
