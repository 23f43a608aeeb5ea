package com.zz.zl.com.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.zz.zl.com.chat.ChatMessageDao;

/** Helpers shared by the screens. */
public class AppUtils {

    /** Whether screenshots are allowed, from the server's "screenshot.show" setting. */
    public static boolean screenshotShow = true;

    /** Forbids screenshots of the screen unless the server allows them. */
    public static void setupActivity(Activity activity) {
        if (!screenshotShow) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static String getUserId(Context context) {
        return SpUtils.getString(context, "userid", "");
    }

    public static String getDeviceId(Context context) {
        return DeviceIdUtil.getDeviceId(context);
    }

    /** Saves a message between the user and a peer into the chat store; isSend when the user sent it. */
    public static void saveMessage(Context context, String content, String peerId, String userId, boolean isSend) {
        ChatMessageDao.getInstance(context).save(userId, Long.parseLong(peerId), content, isSend);
    }
}
