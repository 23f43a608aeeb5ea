/*
 * Lists topics as horizontal chips and lets exactly one be marked clicked. The list starts empty;
 * TopicsRequest.load appends the loaded topics to the same list the adapter holds, and a chip tap
 * rewrites every topic's click flag before redrawing.
 */
package com.zz.zl.com.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zz.zl.com.R;
import com.zz.zl.com.ui.adapter.ZimReleaseDynamicTopAdapter;
import com.zz.zl.com.ui.entity.ZimTopicEntity;

import java.util.ArrayList;
import java.util.List;

/** The screen that publishes a moment: the topics to publish it under, one of which the user picks. */
public class ZimReleaseDynamicActivity_yueduiwangluo extends AppCompatActivity {

    /**
     * Shared with the adapter; it is filled in place rather than replaced so the adapter keeps
     * seeing it.
     */
    private final List<ZimTopicEntity.DataBean> topics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_yueduiwangluo);
        ((TextView) findViewById(R.id.title_text)).setText("发布动态");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView chips = findViewById(R.id.list);
        chips.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ZimReleaseDynamicTopAdapter adapter = new ZimReleaseDynamicTopAdapter(topics);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Only the tapped topic is marked: tapping position 2 of four leaves the flags false,
            // false, true, false.
            for (int i = 0; i < topics.size(); i++) {
                topics.get(i).setClick(i == position);
            }
            adapter.notifyDataSetChanged();
        });
        chips.setAdapter(adapter);
        // The loaded topics are appended and the chips redrawn; until then the list is empty.
        TopicsRequest.load(this, loaded -> {
            topics.addAll(loaded);
            adapter.notifyDataSetChanged();
        });
    }
}
