package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** All topics. */
public class ZimTopicListActivity_yueduiwangluo extends AppCompatActivity {
}
