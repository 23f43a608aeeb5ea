/*
 * Drives the messages tab of the home screen and the chat screen under Robolectric for user 1001.
 * Each test seeds the chat store through ChatMessageDao.save and AppUtils.saveMessage, then checks
 * rows, unread badges, the tab label and the intents that taps start. The anchor helper opens the
 * home screen lazily and waits for the anchor list. Every test calls it first, because greet and
 * openTab read the home field it sets. Message content is a JSON object with type and content
 * keys, built inline or by pic, and a chat is opened by building its activity from an Intent
 * carrying friendId and targetName.
 */
package com.zz.zl.com;

import static com.zz.zl.com.TestApp.openHome;
import static com.zz.zl.com.TestApp.row;
import static com.zz.zl.com.TestApp.text;
import static com.zz.zl.com.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zz.zl.com.chat.ChatMessageDao;
import com.zz.zl.com.config.ChatReplies;
import com.zz.zl.com.config.GirlRepository;
import com.zz.zl.com.ui.activity.ZimAnchorDetailActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimEnsurePayActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimMessageActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimMyCareActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimVoiceChatViewActivity_yueduiwangluo;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.ZimGirlBean;
import com.zz.zl.com.utils.AppUtils;
import com.zz.zl.com.utils.AutoReplier;
import com.zz.zl.com.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import java.util.Arrays;

/** The messages tab of the home screen and the chat it opens. */
@RunWith(RobolectricTestRunner.class)
public class ZimMessagesTest extends ServerTest {

    /**
     * The application singleton, passed as the Context to the chat store, AppUtils, SpUtils and
     * new intents.
     */
    private final ZimChatApplication app = ZimChatApplication.getInstance();
    /**
     * Null until anchor first runs; JUnit makes a new instance for each test method, so each test
     * gets its own home screen.
     */
    private ZimHomeActivity_yueduiwangluo home;

    /** The home screen for user 1001 once its anchors are known; the peers that messages come from. */
    private ZimGirlBean anchor(int index) {
        // Opens the home screen only on the first call, then waits until GirlRepository holds at
        // least ten anchors, more than the indexes 0 to 4 asked for here; later calls reuse the
        // same screen.
        if (home == null) {
            home = openHome("1001");
            waitFor(() -> GirlRepository.ZimGirlBeanList.size() >= 10);
        }
        // Reads the shared static list; greet relies on this order matching the home grid's rows,
        // which the first test confirms by matching the conversation's name.
        return GirlRepository.ZimGirlBeanList.get(index);
    }

    private void receive(long peer, String content) {
        // Stores a message between user 1001 and the peer with the flag false, which the chat
        // shows on the left as the peer's; true, used for the sent rows in the scroll test, puts
        // it on the right.
        ChatMessageDao.getInstance(app).save("1001", peer, content, false);
    }

    private static String pic(String url) {
        // Builds a picture record: a JSON object whose type is pic and whose content is the URL,
        // the same shape as the other records built inline.
        return new JSONObject().fluentPut("type", "pic").fluentPut("content", url).toJSONString();
    }

    /** Greets the anchor from the home tab, which saves the greeting and refreshes the messages tab. */
    private void greet(int index) {
        // Tab 0's grid uses the same id, rv_msg, as the messages tab; the tap on row index there
        // is taken to greet anchor(index).
        RecyclerView grid = TestApp.tab(home, 0).getView().findViewById(R.id.rv_msg);
        row(grid, index).findViewById(R.id.btn_layout).performClick();
    }

    private RecyclerView openTab(int conversations) {
        // The tab is tapped first so that tab 3 is the shown one before its list is read.
        home.findViewById(R.id.tab_message).performClick();
        RecyclerView list = TestApp.tab(home, 3).getView().findViewById(R.id.rv_msg);
        // Waits for exactly the expected number of conversations, so a caller's row indexes refer
        // to a settled list.
        waitFor(() -> list.getAdapter().getItemCount() == conversations);
        return list;
    }

    private ZimMessageActivity_yueduiwangluo openChat(Intent intent) {
        // setup drives the activity through create, start and resume and makes it visible, so its
        // list can be read at once.
        return Robolectric.buildActivity(ZimMessageActivity_yueduiwangluo.class, intent).setup().get();
    }

    /**
     * The writer gets a picture and then a text, both incoming, so its badge shows 2 and its
     * preview is the later text. greet(0) runs last, so the greeted conversation sorts first,
     * holding only an outgoing record.
     */
    @Test
    public void conversationsShowNewestFirstWithUnreadCountsAndALongPressDeletesOne() {
        ZimGirlBean greeted = anchor(0);
        ZimGirlBean writer = anchor(1);
        receive(writer.getUserid(), pic("http://img.example/1.jpg"));
        AppUtils.saveMessage(app, "在吗", "" + writer.getUserid(), "1001", false);
        greet(0);
        RecyclerView list = openTab(2);

        View newest = row(list, 0);
        assertEquals(greeted.getName(), text(newest, R.id.tv_name));
        // INVISIBLE rather than GONE: the badge keeps its space in a conversation with nothing
        // unread.
        assertEquals(View.INVISIBLE, newest.findViewById(R.id.unread_num).getVisibility());
        assertEquals(writer.getName(), text(row(list, 1), R.id.tv_name));
        assertEquals("在吗", text(row(list, 1), R.id.tv_msg));
        assertEquals("2", text(row(list, 1), R.id.unread_num));
        // The label appends the total unread count in parentheses; only the writer's 2 count here.
        assertEquals("消息(2)", text(home, R.id.tab_message));

        // The long press asks for confirmation in a dialog; its ok button deletes the writer's
        // conversation at row 1.
        row(list, 1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(greeted.getName(), text(row(list, 0), R.id.tv_name));
        // With the writer gone no unread messages remain, so the label has no count.
        assertEquals("消息", text(home, R.id.tab_message));
        // Leaving for the home tab and coming back rebuilds the list, so a conversation removed
        // only from the adapter would reappear.
        home.findViewById(R.id.tab_home).performClick();
        list = openTab(1); // rebuilt from the chat store
        assertEquals(greeted.getName(), text(row(list, 0), R.id.tv_name));
        assertEquals("消息", text(home, R.id.tab_message));
    }

    /**
     * Records for anchor(2) in order: picture, text, call, voice, then the greeting from greet(2),
     * so rows 0 to 4 follow that order and each left-side part is tapped at its own row.
     */
    @Test
    public void aConversationOpensTheChatWhichShowsBothSidesAndReadsThem() {
        ZimGirlBean peer = anchor(2);
        receive(peer.getUserid(), pic("http://img.example/2.jpg"));
        AppUtils.saveMessage(app, "你好呀", "" + peer.getUserid(), "1001", false);
        receive(peer.getUserid(), new JSONObject().fluentPut("type", "call").fluentPut("content", "").toJSONString());
        String voice = "http://img.example/3.amr";
        // Registers a 3000 ms clip for the voice URL with the shadow media player, so the chat can
        // prepare and play it when the voice row is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
        receive(peer.getUserid(), new JSONObject().fluentPut("type", "voice").fluentPut("content", voice).toJSONString());
        greet(2);
        RecyclerView tab = openTab(1);

        row(tab, 0).performClick();
        // The row tap starts the chat screen; its class and extras are checked before the activity
        // is built from that same intent.
        Intent intent = TestApp.awaitScreen(home);
        assertEquals(ZimMessageActivity_yueduiwangluo.class.getName(), intent.getComponent().getClassName());
        assertEquals("" + peer.getUserid(), intent.getStringExtra("friendId"));
        assertEquals(peer.getName(), intent.getStringExtra("targetName"));
        ZimMessageActivity_yueduiwangluo chat = openChat(intent);
        assertEquals(peer.getName(), text(chat, R.id.title_text));
        RecyclerView list = chat.findViewById(R.id.list);
        // Four incoming records plus the greeting make five rows.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("你好呀", text(row(list, 1), R.id.item_msg_l));
        // The greeting text is chosen while greeting, so the expected right-bubble text is read
        // back from the only conversation's latest record.
        String greeting = JSON.parseObject(ChatMessageDao.getInstance(app).getConversations().get(0).getContent()).getString("content");
        assertEquals(greeting, text(row(list, 4), R.id.item_msg_r));
        // An outgoing row shows the right bubble and hides the left avatar.
        assertTrue(row(list, 4).findViewById(R.id.item_msg_r).isShown());
        assertFalse(row(list, 4).findViewById(R.id.item_photo_l).isShown());
        // Opening the chat cleared the stored unread count to 0.
        assertEquals(0, ChatMessageDao.getInstance(app).getConversations().get(0).getUnReadNum());

        // The picture tap shows a dialog; the avatar tap opens the anchor's profile with userid;
        // the call tap opens the voice chat with friendid.
        row(list, 0).findViewById(R.id.image_and_video_l).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        row(list, 1).findViewById(R.id.item_photo_l).performClick();
        Intent profile = TestApp.nextScreen(chat);
        assertEquals(ZimAnchorDetailActivity_yueduiwangluo.class.getName(), profile.getComponent().getClassName());
        assertEquals("" + peer.getUserid(), profile.getStringExtra("userid"));
        row(list, 2).findViewById(R.id.item_call_l).performClick();
        Intent call = TestApp.nextScreen(chat);
        assertEquals(ZimVoiceChatViewActivity_yueduiwangluo.class.getName(), call.getComponent().getClassName());
        assertEquals("" + peer.getUserid(), call.getStringExtra("friendid"));
        row(list, 3).findViewById(R.id.fl_voice_l).performClick();
        assertTrue(((AnimationDrawable) row(list, 3).findViewById(R.id.item_voice_l_image).getBackground()).isRunning());
    }

    /**
     * Five rounds of four records (incoming map, incoming text, outgoing text, outgoing voice)
     * give 20 rows of different kinds, so scrolled views may be rebound to another kind of row.
     */
    @Test
    public void aChatScrolledToTheEndAndBackShowsEachRowWithItsOwnParts() {
        ZimGirlBean peer = anchor(4);
        String voice = "http://img.example/4.amr";
        // 4000 ms here, so each outgoing voice row should label its length as 4''.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(4000, 0));
        for (int i = 0; i < 5; i++) {
            receive(peer.getUserid(), new JSONObject().fluentPut("type", "map").fluentPut("content", "0#断桥残雪#http://img.example/m.png#2500").toJSONString());
            AppUtils.saveMessage(app, "你好" + i, "" + peer.getUserid(), "1001", false);
            AppUtils.saveMessage(app, "在吗" + i, "" + peer.getUserid(), "1001", true);
            // Saved straight through the DAO with the flag true, so the voice shows on the right.
            ChatMessageDao.getInstance(app).save("1001", peer.getUserid(), new JSONObject().fluentPut("type", "voice").fluentPut("content", voice).toJSONString(), true);
        }
        RecyclerView list = openChat(new Intent(app, ZimMessageActivity_yueduiwangluo.class)
                .putExtra("friendId", "" + peer.getUserid()).putExtra("targetName", peer.getName())).findViewById(R.id.list);
        // Asking for row 19 first brings the list to its end; the loop then walks back to row 0.
        row(list, 19);
        int texts = 0, voices = 0;
        for (int i = 19; i >= 0; i--) {
            View shown = row(list, i);
            // A left-text row must show none of a map row's parts; a right-voice row must show its
            // own duration label. Each count must end at 5.
            if (shown.findViewById(R.id.item_msg_l).isShown()) {
                texts++;
                assertFalse(shown.findViewById(R.id.fl_map_container).isShown());
                assertFalse(text(shown, R.id.send_time).contains("距您"));
            } else if (shown.findViewById(R.id.fl_voice_r).isShown()) {
                voices++;
                assertTrue(shown.findViewById(R.id.item_voice_r).isShown());
                assertEquals("4''", text(shown, R.id.item_voice_r));
            }
        }
        assertEquals(5, texts);
        assertEquals(5, voices);
    }

    /**
     * Saved later, 1000001's conversation is newest at row 0 and keeps its braced text as written.
     * 2001's record has a type but no content and previews as empty. openTab(2), as anchor(0)
     * greets no one.
     */
    @Test
    public void previewsOfARecordWithoutTextAndOfBracedTextShow() {
        anchor(0);
        receive(2001, new JSONObject().fluentPut("type", "word").toJSONString()); // an anchor's record with no content
        receive(1000001, "{你好}"); // a peer's text that only looks like a record
        RecyclerView list = openTab(2);
        assertEquals("{你好}", text(row(list, 0), R.id.tv_msg));
        assertEquals("", text(row(list, 1), R.id.tv_msg));
    }

    /**
     * The outgoing record's '#'-separated content shows on the right as the label and duration
     * joined by one space with two spaces after; the incoming plain text shows on the left after
     * three spaces.
     */
    @Test
    public void callRecordsShowTheirWholeDurationAndAVoiceRequestIsNamedSo() {
        anchor(0);
        ChatMessageDao.getInstance(app).save("1001", 1000001, new JSONObject().fluentPut("type", "call").fluentPut("content", "#通话时长#03:25").toJSONString(), true);
        receive(1000001, "语音请求");
        RecyclerView list = openChat(new Intent(app, ZimMessageActivity_yueduiwangluo.class)
                .putExtra("friendId", "1000001").putExtra("targetName", "小美")).findViewById(R.id.list);
        assertEquals("通话时长 03:25  ", text(row(list, 0), R.id.item_call_r));
        assertEquals("   语音请求", text(row(list, 1), R.id.item_call_l));
    }

    /**
     * Peer 1 sends ChatReplies.getVip(); its avatar tap starts nothing, so nextScreen is null,
     * while tapping the message opens payment with the type extra checked.
     */
    @Test
    public void theSystemsMembershipOfferOpensThePaymentAndItsAvatarNoProfile() {
        anchor(0);
        receive(1, ChatReplies.getVip());
        ZimMessageActivity_yueduiwangluo chat = openChat(new Intent(app, ZimMessageActivity_yueduiwangluo.class)
                .putExtra("friendId", "1").putExtra("targetName", "系统消息"));
        RecyclerView list = chat.findViewById(R.id.list);
        row(list, 0).findViewById(R.id.item_photo_l).performClick();
        assertNull(TestApp.nextScreen(chat));

        row(list, 0).findViewById(R.id.item_msg_l).performClick();
        Intent pay = TestApp.nextScreen(chat);
        assertEquals(ZimEnsurePayActivity_yueduiwangluo.class.getName(), pay.getComponent().getClassName());
        assertEquals("七日会员", pay.getStringExtra("type"));
    }

    @Test
    public void aQuestionGreetingShowsItsBannerWhichLeadsToTheQuestions() {
        ZimGirlBean peer = anchor(3);
        // a greeting is a question one time in five: greet until one is
        String greeting;
        // Each round clears hi_ for the peer, the flag a greeting sets as the moments test checks,
        // and calls replyToGirl directly; the loop stops once the newest content is not one of
        // ChatReplies.replies.
        do {
            SpUtils.putBoolean(app, "hi_" + peer.getUserid(), false);
            new AutoReplier(home).replyToGirl(true, peer.getUserid(), peer.getName(), peer.getPhotoUrl());
            greeting = JSON.parseObject(ChatMessageDao.getInstance(app).getConversations().get(0).getContent()).getString("content");
        } while (Arrays.asList(ChatReplies.replies).contains(greeting));
        ZimMessageActivity_yueduiwangluo chat = openChat(new Intent(app, ZimMessageActivity_yueduiwangluo.class)
                .putExtra("friendId", "" + peer.getUserid()).putExtra("targetName", peer.getName()));
        RecyclerView list = chat.findViewById(R.id.list);
        // The question shows in the last row as a banner naming the peer, and its jump link opens
        // the questions screen.
        View asked = row(list, list.getAdapter().getItemCount() - 1);
        assertEquals("我对 \"" + peer.getName() + "\" 发起了提问", text(asked, R.id.weixin_pyp));
        assertEquals(View.VISIBLE, asked.findViewById(R.id.weixin_pyp).getVisibility());

        asked.findViewById(R.id.weixin_pyp_jump).performClick();
        assertEquals(ZimMyCareActivity_yueduiwangluo.class.getName(), TestApp.nextScreen(chat).getComponent().getClassName());
    }
}
