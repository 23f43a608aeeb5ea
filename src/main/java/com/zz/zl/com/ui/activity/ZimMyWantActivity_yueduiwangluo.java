package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The places an anchor wants to go. */
public class ZimMyWantActivity_yueduiwangluo extends AppCompatActivity {
}
