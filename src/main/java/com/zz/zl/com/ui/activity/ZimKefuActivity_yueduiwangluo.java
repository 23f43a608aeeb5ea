package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The customer service chat. */
public class ZimKefuActivity_yueduiwangluo extends AppCompatActivity {
}
