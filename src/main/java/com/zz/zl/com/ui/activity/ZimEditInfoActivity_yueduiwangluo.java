/*
 * Shows the labels from the comma-separated "label" extra as a horizontal list under a title taken
 * from the "name" extra.
 */
package com.zz.zl.com.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zz.zl.com.R;
import com.zz.zl.com.ui.adapter.LableAdapter_yueduiwangluo;

import java.util.ArrayList;
import java.util.Arrays;

/** The user's profile to edit: the labels of the "label" extra (comma-separated). */
public class ZimEditInfoActivity_yueduiwangluo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_yueduiwangluo);
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // A null or empty label gives an empty list; otherwise split cuts at each comma, so
        // "a,b,,c" gives four entries including an empty one, while "a,b," gives two because split
        // drops trailing empty strings.
        String label = getIntent().getStringExtra("label");
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The Arrays.asList result is copied into an ArrayList so the adapter gets a resizable
        // list.
        list.setAdapter(new LableAdapter_yueduiwangluo(TextUtils.isEmpty(label) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(label.split(",")))));
    }
}
