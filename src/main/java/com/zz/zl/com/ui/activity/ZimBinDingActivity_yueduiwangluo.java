package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The phone binding screen, offered after a first payment. */
public class ZimBinDingActivity_yueduiwangluo extends AppCompatActivity {
}
