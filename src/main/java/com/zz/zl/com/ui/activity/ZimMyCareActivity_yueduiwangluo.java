package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The user's questions and answers screen. */
public class ZimMyCareActivity_yueduiwangluo extends AppCompatActivity {
}
