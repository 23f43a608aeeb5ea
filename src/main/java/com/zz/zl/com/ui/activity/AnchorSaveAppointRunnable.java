/*
 * Shows the first entry of outer's appointList in the activity's appointment views and saves its
 * fields through SpUtils.putString, under keys made from its name and createTime. The fill
 * runnable reads several of these keys back: content, address, time and AA_list. Every step uses
 * get(0), so an empty list throws IndexOutOfBoundsException before any view changes.
 */
package com.zz.zl.com.ui.activity;

import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.utils.AppUtils;
import com.zz.zl.com.utils.SpUtils;

    class AnchorSaveAppointRunnable implements Runnable {
        /**
         * address and km come from the caller. km is used only in the "appoint_" entry, with "km"
         * added: "3.2" is saved as "3.2km".
         */
        AnchorSaveAppointRunnable(AnchorAppointResultCallback outer, String address, String km) {
            this.outer = outer;
            this.address = address;
            this.km = km;
        }

        @Override
        public void run() {
            // Read once, so the distance view and the "AA_list" entry get the same value.
            String defaultKm = AppUtils.getDefaultKm();
            outer.callback.activity.appointContent.setText(outer.appointList.get(0).getContent());
            outer.callback.activity.appointDate.setText(outer.appointList.get(0).getCreateTime());
            outer.callback.activity.appointAddress.setText(address);
            // Shows defaultKm from getDefaultKm, not the km passed in. The passed km only goes into the
            // "appoint_" entry below.
            outer.callback.activity.appointKm.setText(defaultKm);
            // Most keys are prefix, name, "_" and createTime. With name "Amy" and createTime
            // "1200", this one is "content_Amy_1200", the key the fill runnable reads back.
            SpUtils.putString(ZimChatApplication.getInstance(), "content_" + outer.appointList.get(0).getName() + "_" + outer.appointList.get(0).getCreateTime(), outer.appointList.get(0).getContent());//订单详情
            SpUtils.putString(ZimChatApplication.getInstance(), "typeName_" + outer.appointList.get(0).getName() + "_" + outer.appointList.get(0).getCreateTime(), outer.appointList.get(0).getTypeName());//消费项目名称
            // This key has "km" between name and createTime instead of "_", so the example entry
            // gives "appoint_Amykm1200".
            SpUtils.putString(ZimChatApplication.getInstance(), "appoint_" + outer.appointList.get(0).getName() + "km" + outer.appointList.get(0).getCreateTime(), km + "km");//订单距离
            SpUtils.putString(ZimChatApplication.getInstance(), "address" + outer.appointList.get(0).getName() + "_" + outer.appointList.get(0).getCreateTime(), address);//订单地址
            SpUtils.putString(ZimChatApplication.getInstance(), "time" + outer.appointList.get(0).getName() + "_" + outer.appointList.get(0).getCreateTime(), outer.appointList.get(0).getCreateTime());//订单时间
            // This key is built from the address, not the name. Address "Park" with createTime
            // "1200" gives "location_Park_1200".
            SpUtils.putString(ZimChatApplication.getInstance(), "location_" + address + "_" + outer.appointList.get(0).getCreateTime(),address);//订单包含地址
            SpUtils.putString(ZimChatApplication.getInstance(), "AA_list" + outer.appointList.get(0).getName() + "_" + outer.appointList.get(0).getCreateTime(), defaultKm);//AA列表
        }

        final AnchorAppointResultCallback outer;
        final String address;
        final String km;
    }
