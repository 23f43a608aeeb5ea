package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The daily sign-in screen. */
public class ZimSignInActivity_yueduiwangluo extends AppCompatActivity {
}
