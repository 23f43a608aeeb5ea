package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** A topic's moments. */
public class ZimTopicActivity_yueduiwangluo extends AppCompatActivity {
}
