package com.zz.zl.com.utils;

import android.text.TextUtils;

import com.zz.zl.com.ui.app.ZimChatApplication;

/**
 * 定位判空
 */

public class LocationChecker {

    public static int getLocationStatus() {
        if ((TextUtils.isEmpty(SpUtils.getString(ZimChatApplication.getInstance(), "city", "附近")) || "附近".equals(SpUtils.getString(ZimChatApplication.getInstance(), "city", "附近")))
                && (TextUtils.isEmpty(SpUtils.getString(ZimChatApplication.getInstance(), "district", "附近")) || "附近".equals(SpUtils.getString(ZimChatApplication.getInstance(), "district", "附近")))) {
            return 0;
        } else if ((TextUtils.isEmpty(SpUtils.getString(ZimChatApplication.getInstance(), "city", "附近")) || "附近".equals(SpUtils.getString(ZimChatApplication.getInstance(), "city", "附近")))
                && !TextUtils.isEmpty(SpUtils.getString(ZimChatApplication.getInstance(), "district", "附近")) && !"附近".equals(SpUtils.getString(ZimChatApplication.getInstance(), "district", "附近"))) {
            return 1;
        } else if (!TextUtils.isEmpty(SpUtils.getString(ZimChatApplication.getInstance(), "city", "附近")) && !"附近".equals(SpUtils.getString(ZimChatApplication.getInstance(), "city", "附近"))
                && (TextUtils.isEmpty(SpUtils.getString(ZimChatApplication.getInstance(), "district", "附近")) || "附近".equals(SpUtils.getString(ZimChatApplication.getInstance(), "district", "附近")))) {
            return 2;
        }
        return -1;
    }
}
