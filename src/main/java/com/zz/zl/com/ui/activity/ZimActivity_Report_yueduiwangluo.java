package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The report screen. */
public class ZimActivity_Report_yueduiwangluo extends AppCompatActivity {
}
