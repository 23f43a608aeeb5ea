package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The user's own moments. */
public class ZimDynamicListActivity_yueduiwangluo extends AppCompatActivity {
}
