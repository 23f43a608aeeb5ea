/*
 * Fills the activity's appointment views from strings saved for the first entry of appointList,
 * using keys built from that entry's name and createTime. It shows the appointment block and chat
 * arrow and hides the no-appointment text. Each read goes through SpUtils.getString with a
 * default, so a missing entry shows an empty text or the default distance. Because it changes
 * views, it must run on the main thread.
 */
package com.zz.zl.com.ui.activity;

import android.view.View;

import com.zz.zl.com.model.entity.ZimAnchorWrapper;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.utils.AppUtils;
import com.zz.zl.com.utils.SpUtils;

import java.util.List;

    class AnchorFillAppointRunnable implements Runnable {
        AnchorFillAppointRunnable(AnchorAppQueryCallback callback, List<ZimAnchorWrapper.AppQueryListEntity.DataBean> list) {
            this.callback = callback;
            appointList = list;
        }

        @Override
        public void run() {
            // Views are switched before any text is read, so an empty appointList throws at get(0)
            // only after the block is already visible.
            callback.activity.appointLinear.setVisibility(View.VISIBLE);
            callback.activity.tvNoMarry.setVisibility(View.GONE);
            callback.activity.ivChatRight.setVisibility(View.VISIBLE);
            callback.activity.appointContent.setText(SpUtils.getString(ZimChatApplication.getInstance(), "content_" + appointList.get(0).getName() + "_" + appointList.get(0).getCreateTime(), ""));
            // The address is looked up under "location_<name>_<createTime>" first. If that entry
            // is missing, the fallback is the "address<name>_<createTime>" entry, then "". The
            // fallback is an argument, so both reads happen on every run.
            callback.activity.appointAddress.setText(SpUtils.getString(ZimChatApplication.getInstance(), "location_" + appointList.get(0).getName() + "_" + appointList.get(0).getCreateTime(), SpUtils.getString(ZimChatApplication.getInstance(), "address" + appointList.get(0).getName() + "_" + appointList.get(0).getCreateTime(), "")));
            callback.activity.appointDate.setText(SpUtils.getString(ZimChatApplication.getInstance(), "time" + appointList.get(0).getName() + "_" + appointList.get(0).getCreateTime(), ""));
            String km = AppUtils.getDefaultKm();
            // If no "AA_list" entry exists, the distance shown is AppUtils.getDefaultKm.
            callback.activity.appointKm.setText(SpUtils.getString(ZimChatApplication.getInstance(), "AA_list" + appointList.get(0).getName() + "_" + appointList.get(0).getCreateTime(), km));
        }

        final AnchorAppQueryCallback callback;
        final List<ZimAnchorWrapper.AppQueryListEntity.DataBean> appointList;
    }
