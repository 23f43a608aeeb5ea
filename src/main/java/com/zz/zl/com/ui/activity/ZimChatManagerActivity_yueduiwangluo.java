/*
 * Shows the appointments saved under the "ChatListData" preference as a vertical list titled 我的约会,
 * with a back button that closes the screen.
 */
package com.zz.zl.com.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zz.zl.com.R;
import com.zz.zl.com.ui.adapter.ZimChatManagerAdapter_yueduiwangluo;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.ZimChatPeopleEntity;
import com.zz.zl.com.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/** The appointments the user accepted ("ChatListData", kept by the appointments tab). */
public class ZimChatManagerActivity_yueduiwangluo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_yueduiwangluo);
        ((TextView) findViewById(R.id.title_text)).setText("我的约会");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // A missing preference yields the empty default, so a user who has accepted nothing gets
        // an empty string here rather than null.
        String saved = SpUtils.getString(ZimChatApplication.getInstance(), "ChatListData", "");
        // The empty string becomes an empty list without calling the parser; otherwise the saved
        // JSON array is parsed into one entity per stored appointment.
        List<ZimChatPeopleEntity> accepted = saved.isEmpty() ? new ArrayList<>() : JSON.parseArray(saved, ZimChatPeopleEntity.class);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is handed the parsed list, so the screen shows what was stored when it
        // opened; nothing here reloads it later.
        ZimChatManagerAdapter_yueduiwangluo adapter = new ZimChatManagerAdapter_yueduiwangluo(accepted);
        adapter.setInProgress(true); // accepted appointments are under way
        list.setAdapter(adapter);
    }
}
