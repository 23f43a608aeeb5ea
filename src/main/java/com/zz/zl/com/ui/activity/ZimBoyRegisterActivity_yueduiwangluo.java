package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The register screen, shown when the server's switch is "关". */
public class ZimBoyRegisterActivity_yueduiwangluo extends AppCompatActivity {

    /** Set once the home tab has loaded its first anchors. */
    public static boolean registerFlag;
}
