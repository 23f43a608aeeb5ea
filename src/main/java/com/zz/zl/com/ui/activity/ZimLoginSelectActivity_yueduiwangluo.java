package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The login or register choice, shown when no user is saved. */
public class ZimLoginSelectActivity_yueduiwangluo extends AppCompatActivity {
}
