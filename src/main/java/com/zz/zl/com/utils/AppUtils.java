package com.zz.zl.com.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zz.zl.com.chat.ChatMessageDao;
import com.zz.zl.com.ui.entity.message.ZimMsgRuleRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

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

    private static final String[] TYPE_NAMES = {"吃饭", "看电影", "逛街", "喝咖啡", "唱歌", "运动", "旅游", "喝酒", "散步", "其他"};
    private static final String[] MONEY_TEXTS = {"AA制", "我买单", "你买单", "男士买单"};
    private static final String[] ROBOT_NAMES = {"晴天", "小鹿", "橙子", "微风", "阿宁", "糖糖", "木子", "七月"};

    /** Shows a short toast, from any thread. */
    public static void showToast(Context context, String text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

    /** Who pays for an appointment, picked at random. */
    public static String getForMoneyText() {
        return MONEY_TEXTS[new Random().nextInt(MONEY_TEXTS.length)];
    }

    /** The name of an appointment type 0-9. */
    public static String getTypeName(int type) {
        return type >= 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : TYPE_NAMES[TYPE_NAMES.length - 1];
    }

    /** A distance to show where none is known, 1.0 to 9.9 km. */
    public static String getDefaultKm() {
        return String.format(Locale.CHINA, "%.1fkm", 1 + new Random().nextInt(90) / 10.0);
    }

    public static String[] getRobotNames() {
        return ROBOT_NAMES;
    }

    /** Avatars of the robot commenters, from the server's pictures. */
    public static String[] getRobotPhotos() {
        String[] photos = new String[ROBOT_NAMES.length];
        for (int i = 0; i < photos.length; i++) {
            photos[i] = "http://chat.example/chatserver/img/robot" + i + ".png";
        }
        return photos;
    }

    /** Today as "MM月dd日". */
    public static String getCurrentDate() {
        return TimeUtils.formatTime(0);
    }

    /** 1 when date a ("MM月dd日") is after b, -1 when before, 0 when the same or unreadable. */
    public static int compareDate(String a, String b) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
            return Integer.signum(format.parse(a).compareTo(format.parse(b)));
        } catch (ParseException e) {
            return 0;
        }
    }

    public static void loadImage(ImageView view, Context context, String url) {
        Glide.with(context).load(url).centerCrop().into(view);
    }

    /** A round avatar. */
    public static void loadAvatar(ImageView view, Context context, String url) {
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(view) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                round.setCircular(true);
                view.setImageDrawable(round);
            }
        });
    }

    public static String getUserId(Context context) {
        return SpUtils.getString(context, "userid", "");
    }

    public static String getDeviceId(Context context) {
        return DeviceIdUtil.getDeviceId(context);
    }

    /**
     * Saves a text message between the user and a peer into the chat store, as the chat list and the chat screen
     * read it: a "word" message record. isSend when the user sent it.
     */
    public static void saveMessage(Context context, String content, String peerId, String userId, boolean isSend) {
        ZimMsgRuleRecord record = new ZimMsgRuleRecord();
        record.setType("word");
        record.setContent(content);
        ChatMessageDao.getInstance(context).save(userId, Long.parseLong(peerId), JSON.toJSONString(record), isSend);
    }
}
