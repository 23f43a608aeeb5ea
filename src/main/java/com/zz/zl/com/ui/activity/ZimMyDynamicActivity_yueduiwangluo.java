/*
 * Shows one padded line of text naming the "anchorId" extra, built in code without a layout.
 */
package com.zz.zl.com.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The moments of the anchor of "anchorId". */
public class ZimMyDynamicActivity_yueduiwangluo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        // A missing extra is concatenated as the text null rather than failing.
        text.setText("用户 " + getIntent().getStringExtra("anchorId") + " 的动态");
        setContentView(text);
    }
}
