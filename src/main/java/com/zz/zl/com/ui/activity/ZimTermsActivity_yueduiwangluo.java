package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The terms of use. */
public class ZimTermsActivity_yueduiwangluo extends AppCompatActivity {
}
