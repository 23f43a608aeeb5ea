/*
 * Handles the video anchor list that loadAnchorList requests, and chains the voice anchor request
 * on the main thread. How much is used depends on fragment.typeFilter. At 0, the shuffled video
 * list is appended and the voice list follows. At 1, only the video list is used. At 2, the video
 * list is discarded and only the voice list loads. The reload flag is the isLoadMore value of the
 * original request, and VoiceListRefreshRunnable reads it.
 */
package com.zz.zl.com.ui.fragment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zz.zl.com.ui.entity.ZimGirlBean;
import com.zz.zl.com.utils.HttpCallback;
import com.zz.zl.com.utils.JsonUtils;

import java.util.Collections;
import java.util.List;

/**
 * 视频主播列表的请求回调
 */
class VoiceListCallback implements HttpCallback {

    final ZimNavHomeFragment_yueduiwangluo fragment;
    final boolean reload;

    VoiceListCallback(ZimNavHomeFragment_yueduiwangluo fragment, boolean reload) {
        this.fragment = fragment;
        this.reload = reload;
    }

    @Override
    public void onError(String error) {
        Log.e("exception", error);
    }

    @Override
    public void onSuccess(String res) {
        Log.d("ZimNavHomeFragment", "onResponse: ---" + res);
        if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
            JSONObject jsonObject = JSON.parseObject(res);
            if (jsonObject.getString("data") != null) {
                if (jsonObject.getString("data").length() > 0) {
                    // With filter 2 the parsed page is dropped, but the adapter is still notified.
                    if (fragment.typeFilter != 2) {
                        List<ZimGirlBean> girlBeanList = JSON.parseArray(jsonObject.getString("data"), ZimGirlBean.class);
                        Collections.shuffle(girlBeanList);
                        fragment.girlList.addAll(girlBeanList);
                    }
                    fragment.handler.post(() -> {
                        if (fragment.adapter == null)
                            return;
                        fragment.adapter.notifyDataSetChanged();
                    });
                }
                // Runs whenever data is non-null, even if it is empty, so an empty video page
                // still triggers the voice request.
                if ((fragment.typeFilter != 1) && fragment.activity != null)
                    fragment.activity.runOnUiThread(new VoiceListRefreshRunnable(this));
            }
        }
    }
}
