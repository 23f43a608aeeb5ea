/*
 * Holds canned chat text: a fixed reply, a notice, a VIP message, and greetings built from a
 * profile's age, address and username. buildReplies fills replies with ten openers. It also fills
 * replyMap with each opener's follow-up answers, keyed by the opener's exact text, so a caller can
 * look up answers for an opener returned by getRandomReply. getRandomReply returns a fixed
 * greeting when the permission.use preference is off. Otherwise it returns an empty string until
 * buildReplies has run.
 */
package com.zz.zl.com.config;

import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.utils.SpUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

public class ChatReplies {


    public static String[] replies;
    /**
     * Only buildReplies adds entries here, and nothing here removes them. A later call with a
     * different profile adds new keys beside the old ones, and openers with identical text
     * overwrite their earlier entry.
     */
    public static HashMap<String, String[]> replyMap = new HashMap<>();

    private static String reply = "我很有兴趣赴约,怎么联系你。";

    private static String vip = "会员费太贵？特价尝鲜，15元就能享受七日会员！ 立刻成为约会红人，点亮徽章";

    private static String notice = "        尊敬的用户您好，欢迎使用本软件，本软件为陌生交友软件，请在聊天过程中保持文明。\n        如遇要求微信转账，私下交易的，请谨慎判断，以防财产损失，如对方有色情、裸露等违规行为，请及时联系客服举报。系统已将您推送给就近的人...";


    public static String getRandomReply() {

        // The preference defaults to on. Only the exact value off selects the fixed greeting.
        String permissionUse = SpUtils.getString(ZimChatApplication.getInstance(), "permission.use", "on");

        if (permissionUse.equals("off")){
            return "你好可以认识一下吗?";
        }else {

            if (replies != null && replies.length >= 1) {
                Random rand = new Random();
                int num = rand.nextInt(replies.length);
                return replies[num];
            }
        }

        return "";
    }

    public static String getReply() {
        return reply;
    }

    public static String getNotice() {
        return notice;
    }

    public static String getVip(){return vip;}

    public static Random RANDOM = new Random();

    public static void buildReplies(int age, String address, String username){

        Calendar now = Calendar.getInstance();//获取当前时间
        int year = now.get(Calendar.YEAR);
        // The birth year is the current year minus age, whether or not the birthday has passed
        // this year, so it can be one too high.
        int birth = year - age;

        String t1 = "你好，我在"+address+"，我觉得我们蛮有缘分的。";
        String t2 = "聊聊呗，我今年"+age+"岁，期待你的回复。";
        String t3 = "先来个自我介绍吧！我出生在"+birth+"年，我们可以进一步了解彼此";
        String t4 = "可以认识一下么？我今年"+age+"岁，我觉得我们蛮有缘分的。";
        String t5 = "很高兴认识你！我在"+address+"，希望和你成为朋友。";
        String t6 = "可以认识一下么？我现在在"+address+"，我觉得我们的挺合适的。";
        String t8 = "你好啊，我今年"+age+"岁，"+address+"人，可以认识你一下吗";
        String t9 = "自我介绍一下，我"+age+"岁，"+address+"人，想跟你交个朋友";

        String[] p1 = {"你好，"+username+"好", "我也这么觉得", "哥哥来聊天吗？", "嗯，是的呢", "嗯可以"};
        // The age gap in this answer is drawn once per buildReplies call and falls between 6 and
        // 15, because nextInt(10) gives 0 to 9.
        String[] p2 = {"好呀", "很荣幸认识你", "我在呀", "我在呢", "找比我大"+(RANDOM.nextInt(10)+6)+"以内的", "你说呀"};
        String[] p3 = {"你好，很高兴认识你", "嗯嗯，可以呀", "咱俩相差不多大", "可以认识一下"};
        String[] p4 = {"可以呀", "我也觉得好有缘分哦", "我跟你一样大", "可以", "你真会说话"};
        String[] p5 = {"很高兴认识你", "我也希望和哥哥成为朋友", username+"好", "你今年多大了？"};
        String[] p6 = {"可以呀哥哥", "我也在"+address, "哥哥叫什么？", "你的昵称好有意思", "外地的行吗"};
        String[] p7 = {"哥哥你好", "你叫什么呀", "可以啊，来聊天吗？"};
        String[] p8 = {"嗯,在线的", "嗯嗯，刚切出去了", "方便的，聊聊天吗"};
        String[] p9 = {username+"好", "我住在"+address+",但不是本地人哦", "好的，可以认识一下", "嗯，貌似离得很近呢"};
        String[] p10 = {"嗯，可以", "你住"+address+",哪里", username+"好，很高兴认识你", "可以先聊聊看"};


        // Two openers are fixed strings with no profile data. They are repeated word for word as
        // keys below, so editing only one copy breaks the lookup.
        replies = new String[]{t1, t2, t3, t4, t5, t6, "你好！可以认识一下吗", "你在线吗？看你资料很喜欢你，看到消息方便回复我一下吗？", t8, t9};

        replyMap.put(t1, p1);
        replyMap.put(t2, p2);
        replyMap.put(t3, p3);
        replyMap.put(t4, p4);
        replyMap.put(t5, p5);
        replyMap.put(t6, p6);
        replyMap.put("你好！可以认识一下吗", p7);
        replyMap.put("你在线吗？看你资料很喜欢你，看到消息方便回复我一下吗？", p8);
        replyMap.put(t8, p9);
        replyMap.put(t9, p10);

    }
}
