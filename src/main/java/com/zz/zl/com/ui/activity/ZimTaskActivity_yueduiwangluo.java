package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The tasks screen. */
public class ZimTaskActivity_yueduiwangluo extends AppCompatActivity {
}
