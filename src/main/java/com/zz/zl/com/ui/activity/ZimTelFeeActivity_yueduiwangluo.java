package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The phone credit screen. */
public class ZimTelFeeActivity_yueduiwangluo extends AppCompatActivity {
}
