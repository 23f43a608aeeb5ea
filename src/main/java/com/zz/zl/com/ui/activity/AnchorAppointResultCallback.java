/*
 * Receives the result of the nearby-place search started by AnchorAppQueryCallback. On the UI
 * thread it either saves the appointment or shows the no-match view.
 */
package com.zz.zl.com.ui.activity;

import com.zz.zl.com.model.entity.ZimAnchorWrapper;
import com.zz.zl.com.ui.weight.AppointResultListener;

import java.util.List;

    class AnchorAppointResultCallback implements AppointResultListener {
        AnchorAppointResultCallback(AnchorAppQueryCallback callback, List<ZimAnchorWrapper.AppQueryListEntity.DataBean> list) {
            this.callback = callback;
            appointList = list;
        }

        @Override
        public void onResult(String address, String km) {
            // A non-empty address counts as a match, and address and km go to
            // AnchorSaveAppointRunnable. An empty address hides the appointment area.
            if (address.length() > 0) {
                callback.activity.runOnUiThread(new AnchorSaveAppointRunnable(this, address, km));
            } else {
                callback.activity.runOnUiThread(new AnchorHideAppointNoMarryRunnable(this));
            }
        }

        final AnchorAppQueryCallback callback;
        /**
         * The query list passed in, kept for the runnables posted from onResult.
         */
        final List<ZimAnchorWrapper.AppQueryListEntity.DataBean> appointList;
    }
