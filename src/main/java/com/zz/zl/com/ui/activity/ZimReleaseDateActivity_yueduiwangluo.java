package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The screen that publishes an appointment. */
public class ZimReleaseDateActivity_yueduiwangluo extends AppCompatActivity {
}
