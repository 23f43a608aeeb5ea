package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The profile editing screen. */
public class ZimEditInfoActivity_yueduiwangluo extends AppCompatActivity {
}
