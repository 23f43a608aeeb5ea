package com.zz.zl.com.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zz.zl.com.config.ChatReplies;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.RefreshMessageListEntity;
import com.zz.zl.com.ui.entity.ZimGirlPagerRefreshEntity;
import com.zz.zl.com.utils.db.DbHelper;
import com.zz.zl.com.utils.db.MessageHiBean;

import org.greenrobot.eventbus.EventBus;

public class DelayedMessageWriter {

    private Context context;
    private DbHelper messageDb;
    private String defaultMessage = ChatReplies.getRandomReply();

    public DelayedMessageWriter(Context context) {
        this.context = context;
        this.messageDb = new DbHelper(context);
    }

    private void saveMessageDelayed(final long anchorId, final String content) {
        int delay = RandomUtils.randomInt(5, 10) * 1000;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                new Handler().postDelayed(() -> {
                    try {
                        MessageHiBean messageHiBean = new MessageHiBean();
                        messageHiBean.setZhubo_id("" + anchorId);
                        messageHiBean.setContent(content);
                        messageDb.save(messageHiBean);
                        EventBus.getDefault().post(new RefreshMessageListEntity());
                    } catch (Exception e) {
                        Log.e("write", "writeStatus:error");
                    }
                    Looper.myLooper().quit(); // the thread ends with its one message
                }, delay);
                Looper.loop();
            }
        }).start();
    }

    public void sendReply(boolean isGirl, long anchorId) {
        SpUtils.putBoolean(ZimChatApplication.getInstance(), "hi_" + anchorId, true);
        AppUtils.saveMessage(context, defaultMessage, "" + anchorId, AppUtils.getUserId(context), true);
        saveMessageDelayed(anchorId, defaultMessage);
        EventBus.getDefault().post(new ZimGirlPagerRefreshEntity(true));
    }

}
