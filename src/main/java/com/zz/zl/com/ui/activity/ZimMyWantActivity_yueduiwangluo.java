/*
 * Shows the "serialName" and "serialDescr" extras on two lines of a padded text view built in
 * code.
 */
package com.zz.zl.com.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The place an anchor wants to go: "serialName" and "serialDescr". */
public class ZimMyWantActivity_yueduiwangluo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        // String concatenation turns a missing extra into the word null rather than failing.
        text.setText(getIntent().getStringExtra("serialName") + "\n" + getIntent().getStringExtra("serialDescr"));
        setContentView(text);
    }
}
