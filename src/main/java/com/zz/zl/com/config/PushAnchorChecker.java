/*
 * Checks an anchor name against the push-anchor list held statically by
 * ZimMyGirlPagerService_yueduiwangluo.
 */
package com.zz.zl.com.config;

import android.util.Log;

import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.service.ZimMyGirlPagerService_yueduiwangluo;
import com.zz.zl.com.utils.SpUtils;

public class PushAnchorChecker {

    public static String LastPushanchor = "";


    /**
     * Returns true when the list contains anchor, and the loop keeps running after a match. A null
     * anchor throws NullPointerException unless the list is empty.
     */
    public static boolean isPushAnchor(String anchor){

        boolean isPushAnchor = false;

        Log.i("2021年4月15日", "isPushAnchor: " + anchor);

        for (int i = 0; i < ZimMyGirlPagerService_yueduiwangluo.pushAnchorList.size(); i++) {
            if (anchor.equals(ZimMyGirlPagerService_yueduiwangluo.pushAnchorList.get(i))) {
                isPushAnchor = true;
            }
        }

        return isPushAnchor;

    }
    /**
     * A name not in the list gives true. A listed name gives the stored preference anchor +
     * "Last", which defaults to false.
     */
    public static boolean shouldPushAnchor(String anchor){

        boolean isPushAnchor = true;

        for (int i = 0; i < ZimMyGirlPagerService_yueduiwangluo.pushAnchorList.size(); i++) {
            if (anchor.equals(ZimMyGirlPagerService_yueduiwangluo.pushAnchorList.get(i))) {
                isPushAnchor = SpUtils.getBoolean(ZimChatApplication.getInstance(), anchor + "Last", false);
            }
        }

        return isPushAnchor;

    }
}
