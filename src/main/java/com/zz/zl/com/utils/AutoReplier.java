package com.zz.zl.com.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zz.zl.com.config.ChatReplies;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.RefreshMessageListEntity;
import com.zz.zl.com.ui.entity.SaveHiEvent;
import com.zz.zl.com.ui.entity.ZimGirlPagerRefreshEntity;
import com.zz.zl.com.ui.service.ChatSocket;
import com.zz.zl.com.ui.service.ZimMyGirlPagerService_yueduiwangluo;
import com.zz.zl.com.utils.db.DbHelper;
import com.zz.zl.com.utils.db.MessageHiBean;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class AutoReplier {

    private Context context;
    private ChatSocket chatSocket;
    private DbHelper messageDb;
    private String defaultMessage = ChatReplies.getRandomReply();
    private Random random = new Random();

    public AutoReplier(Context context) {
        this.context = context;
        this.chatSocket = ChatSocket.connect("ws://robot.example/chatserver/robot/chat/"
                + AppUtils.getUserId(ZimChatApplication.getInstance()));
        this.messageDb = new DbHelper(context);
    }

    private static boolean isNotExcluded(String anchorId) {
        for (String excludedId : ZimMyGirlPagerService_yueduiwangluo.excludedAnchorIds) {
            if (anchorId.equals(excludedId)) {
                return false;
            }
        }
        return true;
    }

    private void scheduleMessage(boolean isGirl, final long anchorId, final String content) {
        int chance = RandomUtils.randomInt(0, 100);
        int delay = (isNotExcluded(String.valueOf(anchorId)) ?
                (isGirl ? (chance < 50 ?
                        RandomUtils.randomInt(6, 15) :
                        RandomUtils.randomInt(15, 25)) :
                        RandomUtils.randomInt(100, 200)) :
                RandomUtils.randomInt(6, 15)) * 1000;

        Runnable task = new Runnable() {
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
        };
        new Thread(task).start();
    }

    public void replyToGirl(boolean isGirl, long anchorId, String name, String photo) {
        SpUtils.putBoolean(ZimChatApplication.getInstance(), "hi_" + anchorId, true);
        int readCount = random.nextInt(95) + 5;
        SpUtils.putInt(ZimChatApplication.getInstance(), anchorId + "newShowRead", readCount);
        int chance = RandomUtils.randomInt(0, 100);
        int delay = chance < 50 ?
                (isGirl ? RandomUtils.randomInt(18, 55) : RandomUtils.randomInt(200, 230)) :
                (isGirl ? RandomUtils.randomInt(40, 100) : RandomUtils.randomInt(200, 230));

        int category = RandomUtils.randomInt(0, 100);
        String replyContent = "";
        String question = "";

        if (category < 80) {
            int subCategory = RandomUtils.randomInt(0, 100);
            if (subCategory < 30) {
                replyContent = defaultMessage;
                AppUtils.saveMessage(context, replyContent, "" + anchorId, AppUtils.getUserId(context), true);
                scheduleMessage(isGirl, anchorId, replyContent);
                Log.i("is131", replyContent);
            } else if (subCategory < 80) {
                replyContent = defaultMessage;
                AppUtils.saveMessage(context, replyContent, "" + anchorId, AppUtils.getUserId(context), true);
                scheduleMessage(isGirl, anchorId, replyContent);
                chatSocket.sendMessage(String.valueOf(anchorId), replyContent, delay);

                Log.i("is132", replyContent);
            } else {
                replyContent = defaultMessage;
                AppUtils.saveMessage(context, replyContent, "" + anchorId, AppUtils.getUserId(context), true);
                scheduleMessage(isGirl, anchorId, replyContent);
                chatSocket.sendTyping(String.valueOf(anchorId), delay);

                Log.i("is133", replyContent);
            }
        } else {
            int[] chances = {RandomUtils.randomInt(0, 100), random.nextInt(100), random.nextInt(100)};
            String answer1;
            String answer2;

            if (chances[1] < 50) {
                question = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest1", "你是本地人吗？");
                answer1 = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest1_quest1", "是的");
                answer2 = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest1_quest2", "不是");
            } else {
                question = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest2", "你喜欢直男还是渣男？");
                answer1 = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest2_quest1", "直男");
                answer2 = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest2_quest2", "渣男");
            }
            String answer = chances[2] < 50 ? answer1 : answer2;

            SpUtils.putBoolean(ZimChatApplication.getInstance(), anchorId + question + "auction", true);
            AppUtils.saveMessage(context, question, "" + anchorId, AppUtils.getUserId(context), true);

            if (chances[0] < 40) {
                scheduleMessage(isGirl, anchorId, question);
                Log.i("is134", defaultMessage);
            } else {
                if (isNotExcluded(String.valueOf(anchorId))) {
                    replyContent = defaultMessage;
                    Log.i("is137", replyContent);
                    chatSocket.sendQuestion(String.valueOf(anchorId), answer, delay);
                }

                scheduleMessage(isGirl, anchorId, question);
                Log.i("is135", defaultMessage);
            }
        }

        Log.i("is136", defaultMessage);
        EventBus.getDefault().post(new SaveHiEvent(category < 80 ? defaultMessage : question, anchorId, name, photo));
        EventBus.getDefault().post(new ZimGirlPagerRefreshEntity(true));
        SpUtils.putBoolean(ZimChatApplication.getInstance(), "greet" + anchorId, true);
    }

}
