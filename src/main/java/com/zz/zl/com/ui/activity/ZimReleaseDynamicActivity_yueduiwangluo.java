package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The screen that publishes a moment. */
public class ZimReleaseDynamicActivity_yueduiwangluo extends AppCompatActivity {
}
