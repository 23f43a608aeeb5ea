/*
 * Handles the HTTP reply to the appointment query for the anchor shown in the detail activity. The
 * "data" array is parsed into DataBean entries, stored on the activity and cached as JSON under
 * the nickname plus "AppQuery". The code then picks one view update to post on the UI thread. If
 * both cached keys exist for the first entry, the list is filled directly. Otherwise the
 * appointment area is shown and searchNearbyPoi starts, and its answer goes to
 * AnchorAppointResultCallback.
 */
package com.zz.zl.com.ui.activity;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zz.zl.com.model.entity.ZimAnchorWrapper;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.service.ZimMyDateService_yueduiwangluo;
import com.zz.zl.com.utils.JsonUtils;
import com.zz.zl.com.utils.SpUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

    /**
     * Nested runnables and AnchorAppointResultCallback reach the activity through this object's
     * activity field.
     */
    class AnchorAppQueryCallback implements Callback {
        AnchorAppQueryCallback(ZimAnchorDetailActivity_yueduiwangluo activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(Call call, IOException exception) {
            // Only logged: no view is changed, so the appointment area keeps its previous state.
            Log.d(ZimAnchorDetailActivity_yueduiwangluo.TAG, "http request error");
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            String data = response.body().string();
            Log.i("SampleStudio", "res:" + data);
            // An empty or non-JSON reply is dropped with no view update.
            if (data != null && data.length() > 0 && JsonUtils.isJson(data)) {
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject.getString("data") != null) {//应用程序查询列表 application query list
                    activity.appointments = JSON.parseArray(jsonObject.getString("data"), ZimAnchorWrapper.AppQueryListEntity.DataBean.class);
                    // A missing or empty list returns before setAppNumber and the cache write, so
                    // values from an earlier query stay.
                    if (activity.appointments == null || activity.appointments.size() <= 0) {
                        return;
                    }
                    activity.anchorWrapper.setAppNumber(activity.appointments.size());
                    // For nickname "Amy" the key is "AmyAppQuery"; the lines below read it back
                    // from the same store.
                    SpUtils.putString(activity, activity.anchorWrapper.getNickName() + "AppQuery", JSON.toJSONString(activity.appointments));
                    if (activity.anchorWrapper.getAppNumber() > 0) {
                        String listStr = SpUtils.getString(ZimChatApplication.getInstance(), activity.anchorWrapper.getNickName() + "AppQuery", "");
                        List<ZimAnchorWrapper.AppQueryListEntity.DataBean> list = JSON.parseArray(listStr, ZimAnchorWrapper.AppQueryListEntity.DataBean.class);

                        // Both keys come from the first entry. With nickname "Amy", name "N" and
                        // createTime 100 they are "content_Amy_100" and "appoint_Nkm100". Both
                        // must be non-empty to skip the place search.
                        if (!TextUtils.isEmpty(listStr)
                                && !TextUtils.isEmpty(SpUtils.getString(ZimChatApplication.getInstance(), "content_" + activity.anchorWrapper.getNickName() + "_" + list.get(0).getCreateTime(), ""))
                                && !TextUtils.isEmpty(SpUtils.getString(ZimChatApplication.getInstance(), "appoint_" + list.get(0).getName() + "km" + list.get(0).getCreateTime(), ""))) {
                            for (int i = 0; i < list.size(); i++) {
                                String content = SpUtils.getString(ZimChatApplication.getInstance(), "content_" + activity.anchorWrapper.getNickName() + "_" + list.get(i).getCreateTime(), "");
                                if (!TextUtils.isEmpty(content)) {
                                }
                            }
                            activity.runOnUiThread(new AnchorFillAppointRunnable(this, list));
                        } else {
                            if (list != null && list.size() > 0) {
                                // Posted before the search starts, so the area is visible while
                                // the result is pending.
                                activity.runOnUiThread(new AnchorShowAppointRunnable(this));
                                try {
                                    ZimAnchorWrapper.AppQueryListEntity.DataBean item = list.get(0);
                                    // Uses the static latitude and longitude of
                                    // ZimMyDateService_yueduiwangluo. The list travels with the
                                    // listener for later use.
                                    activity.searchNearbyPoi(  item.getSearch(), ZimMyDateService_yueduiwangluo.latitude, ZimMyDateService_yueduiwangluo.longitude, item.getCreateTime(), new AnchorAppointResultCallback(this, list));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any exception from reading the first entry or starting the
                                    // search falls back to the no-match view.
                                    activity.runOnUiThread(new AnchorShowNoMarryRunnable(this));
                                }
                            } else {
                                activity.runOnUiThread(new AnchorHideAppointRunnable(this));
                            }
                        }
                    } else {
                        // Only the chat icon is hidden here; the appointment row and the no-match
                        // text are left as they were.
                        activity.runOnUiThread(new AnchorHideChatRightRunnable(this));
                    }
                }
            }
        }
        final ZimAnchorDetailActivity_yueduiwangluo activity;
    }
