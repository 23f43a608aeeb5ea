package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The membership screen; payResult is the membership level last paid for. */
public class ZimVIPActivity_yueduiwangluo extends AppCompatActivity {

    public static int payResult;
}
