package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** An anchor's appointments. */
public class ZimAllBlindDateActivity_yueduiwangluo extends AppCompatActivity {
}
