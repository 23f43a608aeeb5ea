/*
 * Matches the user with an anchor for the free trial, and binding drives it: each bind schedules
 * match on a main-thread handler after MATCH_DELAY_MS, and unbinding first removes what is still
 * queued. match sends a GET with the user's id through HttpClient. When the answer is JSON and its
 * data holds an anchor, the code goes back to the main thread, opens the video-call screen with
 * her details and posts a ClosePageEntity on EventBus. A non-JSON answer, a missing anchor or a
 * failed request opens nothing.
 */
package com.zz.zl.com.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.zz.zl.com.ui.activity.ZimVideoChatViewActivity_yueduiwangluo;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.ClosePageEntity;
import com.zz.zl.com.ui.entity.ZimAnchorUser;
import com.zz.zl.com.utils.AppUtils;
import com.zz.zl.com.utils.HttpCallback;
import com.zz.zl.com.utils.HttpClient;
import com.zz.zl.com.utils.JsonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * The free trial's matching: bound by the waiting screen, it waits a few seconds, has the server pick an anchor,
 * opens the video call with her, and closes the waiting screen.
 */
public class ZimMyTimerServiceExperience_yueduiwangluo extends Service {

    private static final long MATCH_DELAY_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind queues one match five seconds later. The returned Binder has no methods and
        // only keeps the connection open.
        handler.postDelayed(this::match, MATCH_DELAY_MS);
        return new Binder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Passing null drops every pending callback of this handler. That includes a match not yet
        // run and a main-thread post from onSuccess that is still queued. Returning false means
        // onRebind is not called on a later bind.
        handler.removeCallbacksAndMessages(null);
        return false;
    }

    private void match() {
        String userId = AppUtils.getUserId(ZimChatApplication.getInstance());
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        HttpClient.getInstance().get("http://server.example/chatserver//api/anchor/fetch/get", params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!JsonUtils.isJson(result)) {
                    return;
                }
                ZimAnchorUser.DataBean anchor = JSON.parseObject(result, ZimAnchorUser.class).getData();
                if (anchor == null) {
                    return;
                }
                // onSuccess runs on OkHttp's thread, so starting the activity and closing the
                // waiting screen are posted to the main looper.
                handler.post(() -> {
                    // FLAG_ACTIVITY_NEW_TASK is needed because a Service context has no task. The
                    // call's channel is named after the user's own id.
                    startActivity(new Intent(ZimMyTimerServiceExperience_yueduiwangluo.this, ZimVideoChatViewActivity_yueduiwangluo.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("channelName", userId)
                            .putExtra("isSelfCall", false)
                            .putExtra("name", anchor.getNickName())
                            .putExtra("peerPhoto", anchor.getPhoto())
                            .putExtra("friendid", anchor.getUserid() + "")
                            .putExtra("state", anchor.getState()));
                    EventBus.getDefault().post(new ClosePageEntity());
                });
            }
        });
    }
}
