/*
 * Keeps the in-memory list of ZimGirlBean profiles shared across the app. It looks up a profile,
 * its state or its online state by user id with a linear scan that returns the first match, or
 * null when no entry has that id. getZimHomeBeans reads a JSON string array from the PhotoViewList
 * preference and returns it in shuffled order. It returns an empty list when the preference is
 * empty or unset.
 */
package com.zz.zl.com.config;

import com.alibaba.fastjson.JSON;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.ZimGirlBean;
import com.zz.zl.com.utils.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GirlRepository {

    public static String channelName = "channel";

    public static HashMap<String, Integer> countAdvertisement = new HashMap<>();

    public static List<ZimGirlBean> ZimGirlBeanList = new ArrayList<>();

    public static ZimGirlBean getZimGirlBean(long id) {

        for (ZimGirlBean zimGirlBean : GirlRepository.ZimGirlBeanList) {
            if (zimGirlBean.getUserid() == id) {
               return zimGirlBean;
            }
        }

        return null;
    }

    public static String getGirlState(long id) {

        for (ZimGirlBean zimGirlBean : GirlRepository.ZimGirlBeanList) {
            if (zimGirlBean.getUserid() == id) {
                return zimGirlBean.getState();
            }
        }

        return null;
    }

    public static String getZimGirlBeanOnlineState(long id) {

        for (ZimGirlBean zimGirlBean : GirlRepository.ZimGirlBeanList) {
            if (zimGirlBean.getUserid() == id) {
                return zimGirlBean.getOnlineState();
            }
        }

        return null;
    }

    public static List<String> getZimHomeBeans() {
        List<String> zimHomeBeans = new ArrayList<>();
        String zimHomeBeans2string = SpUtils.getString(ZimChatApplication.getInstance(), "PhotoViewList", "");
        if (!zimHomeBeans2string.equals("")) {
            // parseArray replaces the empty list created above. The list is then shuffled in
            // place, so each call can return a different order.
            zimHomeBeans = JSON.parseArray(zimHomeBeans2string, String.class);
            Collections.shuffle(zimHomeBeans);
        }
        return zimHomeBeans;
    }

    public static boolean isLogin = false;
    public static String onlineStateText = "";
    public static boolean onlineOnly = false;
    public static String imei = "";
}
