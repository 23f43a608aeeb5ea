package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The profile of a real anchor. */
public class ZimRealAnchorDetailActivity_yueduiwangluo extends AppCompatActivity {
}
