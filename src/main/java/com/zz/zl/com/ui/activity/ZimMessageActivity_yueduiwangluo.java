/*
 * Opens one chat: reads the peer from the extras, loads the stored messages between the user and
 * that peer, and lists them through ZimMessageAdapter. The adapter reports image taps and call
 * taps back here through two listeners. A RefreshMessageListEntity event on the EventBus redraws
 * the list, and teardown unregisters and then releases the adapter's player.
 */
package com.zz.zl.com.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zz.zl.com.R;
import com.zz.zl.com.chat.ChatMessageDao;
import com.zz.zl.com.ui.adapter.ZimMessageAdapter;
import com.zz.zl.com.ui.entity.RefreshMessageListEntity;
import com.zz.zl.com.utils.AppUtils;
import com.zz.zl.com.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The chat with one peer ("friendId", shown as "targetName" with "photoUrl" or "special_photoUrl"): the messages of
 * the chat store through ZimMessageAdapter. An image opens in a full-screen preview; a call record calls back.
 */
public class ZimMessageActivity_yueduiwangluo extends AppCompatActivity {

    /** Told of what happens in the chat. */
    public interface ChatCallback {
    }

    /**
     * Created in onCreate and used afterwards by the event handler and onDestroy, which both rely
     * on it being set.
     */
    private ZimMessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_yueduiwangluo);
        Intent intent = getIntent();
        String friendId = intent.getStringExtra("friendId");
        String name = intent.getStringExtra("targetName");
        // special_photoUrl wins when non-empty; a null or empty one falls back to photoUrl.
        String photo = TextUtils.isEmpty(intent.getStringExtra("special_photoUrl")) ? intent.getStringExtra("photoUrl")
                : intent.getStringExtra("special_photoUrl");
        String userId = AppUtils.getUserId(this);
        // The user's own avatar, an empty string when none is saved.
        String selfPhoto = SpUtils.getString(this, "photoUrl", "");
        ((TextView) findViewById(R.id.title_text)).setText(name);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // friendId must parse as a decimal long, or Long.parseLong throws; the messages are read
        // once here and the adapter keeps that list.
        adapter = new ZimMessageAdapter(this, ChatMessageDao.getInstance(this).getMessages(userId,
                Long.parseLong(friendId)), photo, name, friendId, selfPhoto, false, false, null);
        // Only the url is used; the size, position, direction and side arguments are ignored. Each
        // tap builds a new full-screen dialog, and tapping the image dismisses it.
        adapter.setPreviewListener((url, width, height, x, y, direction, isLeft) -> {
            Dialog preview = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            ImageView image = new ImageView(this);
            Glide.with(this).load(url).into(image);
            image.setOnClickListener(v -> preview.dismiss());
            preview.setContentView(image);
            preview.show();
        });
        // Calling back makes the user the caller: the channel is the user's own id, isSelfCall is
        // true, and the peer's name and photo travel with the user's photo.
        adapter.setCallListener(() -> startActivity(new Intent(this, ZimVoiceChatViewActivity_yueduiwangluo.class)
                .putExtra("channelName", userId).putExtra("isSelfCall", true)
                .putExtra("name", name).putExtra("photo", selfPhoto)
                .putExtra("friendid", friendId).putExtra("peerPhoto", photo).putExtra("state", "可约")));
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Registered only after the adapter exists, since the event handler touches it.
        EventBus.getDefault().register(this);
    }

    /** A greeting's scheduled read mark was stored: the rows show it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessagesChanged(RefreshMessageListEntity event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching the destroyed activity; the adapter then
        // releases its player.
        EventBus.getDefault().unregister(this);
        adapter.releasePlayer();
    }
}
