/*
 * Shows the "anchorId" extra after a "report user ID" label in one padded text view, built in code
 * without a layout file.
 */
package com.zz.zl.com.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The report screen for the anchor of "anchorId". */
public class ZimActivity_Report_yueduiwangluo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // 32 pixels of padding on every side.
        text.setPadding(32, 32, 32, 32);
        text.setText("举报用户 ID: " + getIntent().getStringExtra("anchorId"));
        setContentView(text);
    }
}
