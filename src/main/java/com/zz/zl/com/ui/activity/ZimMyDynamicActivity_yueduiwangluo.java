package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** An anchor's moments. */
public class ZimMyDynamicActivity_yueduiwangluo extends AppCompatActivity {
}
