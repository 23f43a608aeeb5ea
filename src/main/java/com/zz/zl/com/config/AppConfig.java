/*
 * Keeps one process-wide AppConfig instance, built on the first getInstance call, and a static
 * ZimData list that any caller can read or replace.
 */
package com.zz.zl.com.config;

import android.content.Context;

import com.zz.zl.com.model.entity.ZimData;
import com.zz.zl.com.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimMessageActivity_yueduiwangluo;

import java.util.List;

public class AppConfig {

    private static AppConfig instance;
    public static List<ZimData> zimDataList;

    public static AppConfig getInstance(Context context) {
        // Later calls skip construction, so the Context they pass has no effect.
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }

    private AppConfig(Context context) {
        init();
    }

    private void init() {
    }

    public void onHomeItemClick(ZimHomeActivity_yueduiwangluo.ChatEventListener listener) {
    }


    public void parseAndApply(String reason, ZimMessageActivity_yueduiwangluo.ChatCallback chatCallback) {
        // throws NumberFormatException when reason is not a number
        Integer.parseInt(reason);
    }


}
