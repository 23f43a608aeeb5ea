package com.zz.zl.com.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zz.zl.com.R;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.utils.AppUtils;
import com.zz.zl.com.utils.rtc.EngineEventListener;

import io.agora.rtc.RtcEngine;

/**
 * The voice call screen, opened with the caller's and the peer's extras: shows the peer and the call's state and, when
 * the app's call engine is there, joins the channel "channelName" until hang-up, back or the peer leaving.
 */
public class ZimVoiceChatViewActivity_yueduiwangluo extends AppCompatActivity implements EngineEventListener {

    private RtcEngine engine;
    private TextView callState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_view_yueduiwangluo);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.call_title)).setText(getTitle());
        ((TextView) findViewById(R.id.call_name)).setText(intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.call_peer_state)).setText(intent.getStringExtra("state"));
        AppUtils.loadAvatar(findViewById(R.id.call_photo), this, intent.getStringExtra("peerPhoto"));
        callState = findViewById(R.id.call_state);
        findViewById(R.id.call_hang_up).setOnClickListener(v -> finish());
        engine = ZimChatApplication.getInstance().getRtcEngine();
        if (engine == null) {
            callState.setText("通话服务暂不可用");
            return;
        }
        callState.setText(intent.getBooleanExtra("isSelfCall", false) ? "正在呼叫…" : "对方邀请你通话");
        ZimChatApplication.getInstance().addEngineListener(this);
        engine.joinChannel(null, intent.getStringExtra("channelName"), null, 0);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        runOnUiThread(() -> callState.setText("等待对方加入…"));
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        runOnUiThread(() -> callState.setText("通话中"));
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        runOnUiThread(() -> {
            AppUtils.showToast(this, "对方已挂断");
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /** Hang-up, back and the peer leaving all end here: the channel is left and the engine's events no longer come. */
    @Override
    public void finish() {
        if (engine != null) {
            engine.leaveChannel();
            ZimChatApplication.getInstance().removeEngineListener(this);
            engine = null;
        }
        super.finish();
    }
}
