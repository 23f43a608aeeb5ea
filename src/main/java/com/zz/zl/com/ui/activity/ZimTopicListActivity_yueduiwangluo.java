/*
 * Lists all topics vertically once TopicsRequest.load reports them; tapping a row starts
 * ZimTopicActivity with that topic as the "data" extra.
 */
package com.zz.zl.com.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zz.zl.com.R;
import com.zz.zl.com.ui.adapter.ZimTopicListAdapter;
import com.zz.zl.com.ui.entity.ZimTopicEntity;

import java.util.ArrayList;
import java.util.List;

/** All topics with their moment counts; a topic opens its moments. */
public class ZimTopicListActivity_yueduiwangluo extends AppCompatActivity {

    /**
     * The adapter holds this same list, so loading adds to it in place and notifyDataSetChanged
     * redraws.
     */
    private final List<ZimTopicEntity.DataBean> topics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_yueduiwangluo);
        ((TextView) findViewById(R.id.title_text)).setText("全部话题");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        ZimTopicListAdapter adapter = new ZimTopicListAdapter(topics);
        // The position indexes the shared list, so the tapped row's topic is the one sent.
        adapter.setOnItemChildClickListener((a, view, position) ->
                startActivity(new Intent(this, ZimTopicActivity_yueduiwangluo.class).putExtra("data", topics.get(position))));
        list.setAdapter(adapter);
        // Until load reports back, the list is empty and there are no rows to tap.
        TopicsRequest.load(this, loaded -> {
            topics.addAll(loaded);
            adapter.notifyDataSetChanged();
        });
    }
}
