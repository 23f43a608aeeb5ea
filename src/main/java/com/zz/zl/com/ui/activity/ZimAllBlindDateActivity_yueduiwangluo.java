/*
 * Shows the "name" extra followed by a "'s dates" suffix in one padded text view built in code.
 */
package com.zz.zl.com.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The appointments of the anchor named by "name". */
public class ZimAllBlindDateActivity_yueduiwangluo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        // A missing "name" extra shows the text "null" before the suffix.
        text.setText(getIntent().getStringExtra("name") + "的约会");
        setContentView(text);
    }
}
