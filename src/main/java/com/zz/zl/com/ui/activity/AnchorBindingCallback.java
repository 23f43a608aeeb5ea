/*
 * Handles the reply of the request that maps the displayed profile to another anchor id. On a
 * parsed result it writes four SpUtils entries that link the profile's userid, photo and nickname
 * to the returned anchorid. It then replaces the wrapper's userid with that anchorid. For any JSON
 * reply, a runnable posted to the UI thread calls sendChatEvent with isVideo. An HTTP failure only
 * logs, and an empty or non-JSON reply does nothing, so no chat event is sent in those cases.
 */
package com.zz.zl.com.ui.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.ZimRealAnchorIdEntity;
import com.zz.zl.com.utils.JsonUtils;
import com.zz.zl.com.utils.SpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

    /**
     * Resolves the real anchor id for the shown profile. Whether a video call was asked for is passed
     * to sendChatEvent afterwards.
     */
    class AnchorBindingCallback implements Callback {
        AnchorBindingCallback(ZimAnchorDetailActivity_yueduiwangluo activity, boolean isVideo) {
            this.activity = activity;
            this.isVideo = isVideo;
        }

        @Override
        public void onFailure(Call call, IOException exception) {
            // No retry, and no chat event follows a failed request.
            Log.d(ZimAnchorDetailActivity_yueduiwangluo.TAG, "http request error");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String data = response.body().string();
            if (data != null && data.length() > 0 && JsonUtils.isJson(data)) {
                JSONObject jsonObject = JSON.parseObject(data);
                String userData = jsonObject.getString("data");
                // Gson returns null for a null string, so a reply without "data" reaches the
                // failure runnable.
                Gson gson = new Gson();
                activity.realAnchorData = gson.fromJson(userData, ZimRealAnchorIdEntity.DataBean.class);
                if (activity.realAnchorData != null) {
                    // With anchorid 42 and userid 7, the keys written are "binding42" holding "7",
                    // "7MessageSpecialIds" holding "42", and "42MessageSpecialIdsUrl" and
                    // "42MessageSpecialIdsName" holding the photo and nickname. This lets lookups
                    // go in both directions.
                    SpUtils.putString(ZimChatApplication.getInstance(), "binding" + activity.realAnchorData.getAnchorid(), String.valueOf(activity.anchorWrapper.getUserid()));
                    SpUtils.putString(ZimChatApplication.getInstance(), activity.anchorWrapper.getUserid() + "MessageSpecialIds", String.valueOf(activity.realAnchorData.getAnchorid()));
                    SpUtils.putString(ZimChatApplication.getInstance(), activity.realAnchorData.getAnchorid() + "MessageSpecialIdsUrl", activity.anchorWrapper.getPhoto());
                    SpUtils.putString(ZimChatApplication.getInstance(), activity.realAnchorData.getAnchorid() + "MessageSpecialIdsName", activity.anchorWrapper.getNickName());
                    // This must follow the writes above, because they read the original userid.
                    activity.anchorWrapper.setUserid(activity.realAnchorData.getAnchorid());
                    // Posted after the userid swap, so sendChatEvent sees the anchorid.
                    activity.runOnUiThread(new AnchorApplyBindingRunnable(this));
                } else {

                    activity.runOnUiThread(new AnchorApplyBindingFailedRunnable(this));
                }
            }
        }

        final ZimAnchorDetailActivity_yueduiwangluo activity;
        final boolean isVideo;
    }
