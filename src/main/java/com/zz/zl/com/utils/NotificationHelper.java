/*
 * Posts an incoming-call notification whose tap and full-screen intent both open the given intent
 * as an activity. id.hashCode() serves as both the request code and the notification id, so a
 * repeat call with the same id replaces the earlier notification.
 */
package com.zz.zl.com.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zz.zl.com.R;

/** The incoming-call notification, on the app's channel "1", that opens the call screen. */
public class NotificationHelper {

    public static void showCallNotification(Context context, String id, String title, String text, Intent intent) {
        // FLAG_IMMUTABLE is required from Android 12 on. FLAG_UPDATE_CURRENT puts the new intent's
        // extras on a matching existing PendingIntent.
        PendingIntent open = PendingIntent.getActivity(context, id.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, "1") : new Notification.Builder(context);
        Notification notification = builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setContentText(text)
                .setContentIntent(open).setFullScreenIntent(open, true).setCategory(Notification.CATEGORY_CALL)
                .setAutoCancel(true).build();
        context.getSystemService(NotificationManager.class).notify(id.hashCode(), notification);
    }
}
