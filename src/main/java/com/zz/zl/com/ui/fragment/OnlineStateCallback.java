/*
 * Takes the server's answer to the anchor online-state request sent by checkAnchorOnlineState.
 * When the answer has code 0 and the fragment still has an activity, it passes the reported state
 * to OnlineStateRunnable on the main thread. The final fields hold the call details captured when
 * the request was made: the video flag, the peer's name, id and photo, and the prepared
 * ZimEventBean. The runnable reads them later to build the call-screen intent. Errors are only
 * logged, and empty or non-JSON bodies are dropped.
 */
package com.zz.zl.com.ui.fragment;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zz.zl.com.model.entity.ZimEventBean;
import com.zz.zl.com.utils.HttpCallback;
import com.zz.zl.com.utils.JsonUtils;

/**
 * 查询主播在线状态后发起通话
 */
class OnlineStateCallback implements HttpCallback {

    final ZimNavHomeFragment_yueduiwangluo fragment;
    final Boolean video;
    final String name;
    final String friendId;
    final String peerPhoto;
    final ZimEventBean bean;

    OnlineStateCallback(
            ZimNavHomeFragment_yueduiwangluo fragment,
            Boolean video,
            String name,
            String friendId,
            String peerPhoto,
            ZimEventBean bean) {
        this.fragment = fragment;
        this.video = video;
        this.name = name;
        this.friendId = friendId;
        this.peerPhoto = peerPhoto;
        this.bean = bean;
    }

    @Override
    public void onError(String error) {
        Log.e("exception", error);
    }

    @Override
    public void onSuccess(String res) {

        Log.e("消息界面主播在线状态接口===", "res : " + res);
        // Expects a JSON object with a numeric code; getInteger's result is unboxed into an int
        // here.
        if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
            JSONObject jsonObject = JSON.parseObject(res);
            int code = jsonObject.getInteger("code");
            String onlineState = jsonObject.getString("onlineState");
            Activity host = fragment.getActivity();
            if (code == 0 && host != null) { // not when the user left the screen meanwhile
                host.runOnUiThread(new OnlineStateRunnable(this, onlineState));
            }
        }
    }
}
