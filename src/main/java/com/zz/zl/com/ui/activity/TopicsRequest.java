/*
 * Fetches the topic list for a fixed channel name through HttpClient, parses the "data" array with
 * fastjson into DataBean objects, and hands the list to the consumer on the activity's UI thread.
 */
package com.zz.zl.com.ui.activity;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.zz.zl.com.ui.entity.ZimTopicEntity;
import com.zz.zl.com.utils.HttpCallback;
import com.zz.zl.com.utils.HttpClient;
import com.zz.zl.com.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/** The channel's topics, as the moments tab loads them, handed to a screen on its main thread. */
final class TopicsRequest {

    private TopicsRequest() {
    }

    /**
     * The consumer is not called when the reply is not JSON or has no "data" field, so callers get
     * no signal for those cases.
     */
    static void load(Activity activity, Consumer<List<ZimTopicEntity.DataBean>> onTopics) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channelName", "xiaomi_fjdsml");
        HttpClient.getInstance().request("http://chat.example/chatserver//api/topic/getListByChannelClient", params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (JsonUtils.isJson(result) && JSON.parseObject(result).getString("data") != null) {
                    // The reply is parsed a second time here to pull out the array.
                    List<ZimTopicEntity.DataBean> topics = JSON.parseArray(JSON.parseObject(result).getString("data"), ZimTopicEntity.DataBean.class);
                    activity.runOnUiThread(() -> onTopics.accept(topics));
                }
            }
        });
    }
}
