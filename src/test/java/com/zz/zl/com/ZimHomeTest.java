/*
 * Drives the home screen against the test server. Each test opens it as the start routes a saved
 * user there, then checks one area: the anchors grid's paging, the type filter, greetings,
 * coin-checked calls whose state follows the engine listeners, the free trial, the timer services,
 * or each tab's lifecycle. The two users get different data: 1001 sees ten voice anchors and
 * cannot afford a call, while 1004 sees fifteen anchors of mixed types plus the type filter. The
 * helpers read the home field, so openHome must run before tab, nextScreen or awaitScreen.
 */
package com.zz.zl.com;

import static com.zz.zl.com.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zz.zl.com.chat.ChatMessageDao;
import com.zz.zl.com.chat.ChatMessageRecord;
import com.zz.zl.com.config.ChatReplies;
import com.zz.zl.com.config.GirlRepository;
import com.zz.zl.com.config.SimulationConfig;
import com.zz.zl.com.ui.activity.TiyanActivity1_yueduiwangluo;
import com.zz.zl.com.ui.activity.TiyanActivity2_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimVideoChatViewActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimVoiceChatViewActivity_yueduiwangluo;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.ZimGirlBean;
import com.zz.zl.com.ui.entity.message.ZimMsgRuleRecord;
import com.zz.zl.com.ui.fragment.ZimChatPeopleFragment_yueduiwangluo;
import com.zz.zl.com.ui.fragment.ZimNavDynamicFragment_yueduiwangluo;
import com.zz.zl.com.ui.fragment.ZimNavHomeFragment_yueduiwangluo;
import com.zz.zl.com.ui.fragment.ZimNavMessageFragment_yueduiwangluo;
import com.zz.zl.com.ui.fragment.ZimNavMyFragment003_yueduiwangluo;
import com.zz.zl.com.ui.service.ZimMyTimerTextService_yueduiwangluo;
import com.zz.zl.com.utils.SpUtils;

import chatserver.ChatServer;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmClient;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The home screen as the start opens it for a saved user, and its anchors tab. */
@RunWith(RobolectricTestRunner.class)
public class ZimHomeTest extends ServerTest {

    /**
     * The application singleton, whose shadow reports popups, bound services and registered
     * receivers.
     */
    private final ZimChatApplication app = ZimChatApplication.getInstance();
    /**
     * Set by openHome and replaced by each later call, so the screen helpers read the newest home
     * screen.
     */
    private ZimHomeActivity_yueduiwangluo home;

    private ZimNavHomeFragment_yueduiwangluo openHome(String userid) {
        home = TestApp.openHome(userid);
        return (ZimNavHomeFragment_yueduiwangluo) tab(0);
    }

    private Fragment tab(int position) {
        return TestApp.tab(home, position);
    }

    /**
     * Each call consumes the intents it reads, so it returns null when home has opened nothing new
     * since the last read.
     */
    private Intent nextScreen() {
        return TestApp.nextScreen(home);
    }

    /**
     * Idles the main looper until home opens a screen, and fails after thirty seconds.
     */
    private Intent awaitScreen() {
        return TestApp.awaitScreen(home);
    }

    private RecyclerView grid(ZimNavHomeFragment_yueduiwangluo fragment) {
        // Needs the fragment's view, so it only works once the fragment is created.
        return fragment.getView().findViewById(R.id.rv_msg);
    }

    private List<ZimGirlBean> anchors() {
        // The shared list the fragment fills from the server. TestApp.openHome replaces it with an
        // empty list, so it holds only this test's loads.
        return GirlRepository.ZimGirlBeanList;
    }

    private View row(ZimNavHomeFragment_yueduiwangluo fragment, int position) {
        // Scrolls the grid to the position first, since only laid-out rows have a view holder.
        return TestApp.row(grid(fragment), position);
    }

    private int firstOfType(String type) {
        // Returns the first matching index: in a list of voice, video, video, searching for video
        // gives 1.
        for (int i = 0; i < anchors().size(); i++) {
            if (type.equals(anchors().get(i).getAnchorType())) {
                return i;
            }
        }
        // Failing here stops a test from carrying on without such an anchor.
        throw new AssertionError("no " + type + " anchor");
    }

    @Test
    public void homeShowsTheServersAnchorsWithStatesAndPagesThem() throws InterruptedException {
        ZimNavHomeFragment_yueduiwangluo fragment = openHome("1001");
        // This user's first page holds ten anchors, all of them voice.
        waitFor(() -> grid(fragment).getAdapter().getItemCount() == 10);
        for (ZimGirlBean anchor : anchors()) {
            assertEquals("voice", anchor.getAnchorType());
        }
        View first = row(fragment, 0);
        assertEquals(anchors().get(0).getName(), ((TextView) first.findViewById(R.id.name)).getText().toString());
        // Each row's status shows one of three states: online, busy or offline.
        assertTrue(Arrays.asList("在线", "忙碌", "离线").contains(((TextView) first.findViewById(R.id.status)).getText().toString()));

        // Loading more appends the next page. Ten rows grow to thirteen, so that page had three.
        fragment.onLoadMore(fragment.getView().findViewById(R.id.refresh_layout));
        waitFor(() -> grid(fragment).getAdapter().getItemCount() == 13);
        // Refresh replaces the list with the first page again.
        fragment.onRefresh(fragment.getView().findViewById(R.id.refresh_layout));
        waitFor(() -> grid(fragment).getAdapter().getItemCount() == 10);
        // Letting late answers arrive checks that no load-more result lands after the refresh and
        // appends to it.
        TestApp.settle();
        assertEquals(10, grid(fragment).getAdapter().getItemCount());
    }

    @Test
    public void typeFilterSwitchesAVipsListToVideoAnchors() {
        ZimNavHomeFragment_yueduiwangluo fragment = openHome("1004");
        waitFor(() -> grid(fragment).getAdapter().getItemCount() == 15);
        TextView type = fragment.getView().findViewById(R.id.text_type);
        // The type filter shows for this user.
        assertEquals(View.VISIBLE, type.getVisibility());

        type.performClick();
        // Tapping the filter opens a popup window with the type choices.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.text_video).performClick();
        // Choosing video reloads the grid with only the five video anchors.
        waitFor(() -> grid(fragment).getAdapter().getItemCount() == 5);
        for (ZimGirlBean anchor : anchors()) {
            assertEquals("video", anchor.getAnchorType());
        }
        // The filter's label changes to the video choice.
        assertEquals("可视频", type.getText().toString());
    }

    @Test
    public void greetingAnAnchorSavesTheGreetingAndChangesTheButton() {
        ZimNavHomeFragment_yueduiwangluo fragment = openHome("1004");
        waitFor(() -> grid(fragment).getAdapter().getItemCount() == 15);
        int position = firstOfType("video");
        long anchorId = anchors().get(position).getUserid();
        View row = row(fragment, position);
        // Before the tap, the row offers the greet button.
        assertEquals("打招呼", ((TextView) row.findViewById(R.id.btn_layout_txt)).getText().toString());

        row.findViewById(R.id.btn_layout).performClick();
        // One idled looper turn lets the click's work finish.
        waitFor(() -> true);
        // The greeted anchor is remembered in preferences under hi_ plus its id.
        assertTrue(SpUtils.getBoolean(app, "hi_" + anchorId, false));
        // ServerTest drops the chat store's instance before each test, so the store opens this
        // test's database and the only conversation is this greeting.
        ChatMessageRecord conversation = ChatMessageDao.getInstance(app).getConversations().get(0);
        assertEquals(anchorId, conversation.getFriendId());
        // The stored content is JSON of a rule record. Its text is either one of the canned
        // replies or a question ending in a full-width question mark.
        String greeting = JSON.parseObject(conversation.getContent(), ZimMsgRuleRecord.class).getContent();
        assertTrue(greeting, Arrays.asList(ChatReplies.replies).contains(greeting) || greeting.endsWith("？"));
        // The row is fetched again because the adapter rebinds it; the button now reads private
        // message.
        assertEquals("私信", ((TextView) row(fragment, position).findViewById(R.id.btn_layout_txt)).getText().toString());
    }

    @Test
    public void callsCheckCoinsThenOpenTheCallScreenOfAnOnlineAnchor() {
        ZimNavHomeFragment_yueduiwangluo poor = openHome("1001");
        waitFor(() -> grid(poor).getAdapter().getItemCount() == 10);
        row(poor, 0).findViewById(R.id.ic_img).performClick();
        // User 1001 lacks the coins, so the balance toast shows and no screen opens.
        assertEquals("您的余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextScreen());

        // Opening home again as 1004 replaces the home field, so later screen checks read this
        // screen.
        ZimNavHomeFragment_yueduiwangluo rich = openHome("1004");
        waitFor(() -> grid(rich).getAdapter().getItemCount() == 15);
        int video = -1;
        for (int i = 0; i < anchors().size(); i++) {
            // Finds anchor 2001, whose call opens the video screen.
            if (anchors().get(i).getUserid() == 2001) {
                video = i;
            }
        }
        row(rich, video).findViewById(R.id.ic_img).performClick();
        Intent call = awaitScreen();
        assertEquals(ZimVideoChatViewActivity_yueduiwangluo.class.getName(), call.getComponent().getClassName());
        // The friend id is the anchor's, and the channel is named by the caller's own id, 1004.
        assertEquals("2001", call.getStringExtra("friendid"));
        assertEquals("1004", call.getStringExtra("channelName"));
        assertTrue(call.getBooleanExtra("isSelfCall", false));
        assertNotNull(call.getSerializableExtra("ZimEventBean"));
        ZimVideoChatViewActivity_yueduiwangluo videoCall = Robolectric.buildActivity(ZimVideoChatViewActivity_yueduiwangluo.class, call).setup().get();
        assertEquals(call.getStringExtra("name"), TestApp.text(videoCall, R.id.call_name));
        // The screen waits until the engine reports a peer.
        assertEquals("等待对方加入…", TestApp.text(videoCall, R.id.call_state));
        RtcEngine engine = ZimChatApplication.getInstance().getRtcEngine();
        // Opening the screen has joined the engine to the caller's channel.
        assertEquals("1004", engine.getChannel());
        ZimChatApplication.engineListeners.onUserJoined(7, 0); // as the engine reports the peer
        // The screen hears the engine's join event and switches to the in-call state.
        assertEquals("通话中", TestApp.text(videoCall, R.id.call_state));
        videoCall.findViewById(R.id.call_hang_up).performClick();
        // Hanging up finishes the screen and leaves the channel, so the channel reads null.
        assertTrue(videoCall.isFinishing());
        assertNull(engine.getChannel());

        int voice = -1;
        // Keeps the last anchor that is both voice and online.
        for (int i = 0; i < anchors().size(); i++) {
            if ("voice".equals(anchors().get(i).getAnchorType()) && "在线".equals(anchors().get(i).getOnlineState())) {
                voice = i;
            }
        }
        long voiceId = anchors().get(voice).getUserid();
        row(rich, voice).findViewById(R.id.ic_img).performClick();
        call = awaitScreen();
        assertEquals(ZimVoiceChatViewActivity_yueduiwangluo.class.getName(), call.getComponent().getClassName());
        assertEquals(String.valueOf(voiceId), call.getStringExtra("friendid"));
        ZimVoiceChatViewActivity_yueduiwangluo voiceCall = Robolectric.buildActivity(ZimVoiceChatViewActivity_yueduiwangluo.class, call).setup().get();
        assertEquals(anchors().get(voice).getName(), TestApp.text(voiceCall, R.id.call_name));
        // A voice call joins the same channel, named by the caller.
        assertEquals("1004", engine.getChannel());
        // Back leaves the channel, just as hanging up does.
        voiceCall.onBackPressed();
        assertNull(engine.getChannel());
        // A second screen on the same intent joins the channel again.
        ZimVoiceChatViewActivity_yueduiwangluo again = Robolectric.buildActivity(ZimVoiceChatViewActivity_yueduiwangluo.class, call).setup().get();
        assertEquals("1004", engine.getChannel());
        ZimChatApplication.engineListeners.onUserJoined(7, 0);
        assertEquals("等待对方加入…", TestApp.text(voiceCall, R.id.call_state)); // the first screen no longer listens
        ZimChatApplication.engineListeners.onUserOffline(7, 0); // the peer hangs up
        // The peer leaving ends the call on its own: the screen finishes and leaves the channel.
        assertTrue(again.isFinishing());
        assertNull(engine.getChannel());
    }

    @Test
    public void freeTrialMatchesAfterTheFreeCallCoin() {
        ZimNavHomeFragment_yueduiwangluo fragment = openHome("1001");
        View tiyan = fragment.getView().findViewById(R.id.tiyan);
        // The free-trial entry shows once home has loaded.
        waitFor(() -> tiyan.getVisibility() == View.VISIBLE);
        tiyan.performClick();
        Intent first = nextScreen();
        assertEquals(TiyanActivity1_yueduiwangluo.class.getName(), first.getComponent().getClassName());

        TiyanActivity1_yueduiwangluo step1 = Robolectric.buildActivity(TiyanActivity1_yueduiwangluo.class, first).setup().get();
        // Matching finishes step one and starts step two.
        step1.findViewById(R.id.match).performClick();
        assertTrue(step1.isFinishing());
        Intent second = shadowOf(step1).getNextStartedActivity();
        assertEquals(TiyanActivity2_yueduiwangluo.class.getName(), second.getComponent().getClassName());

        TiyanActivity2_yueduiwangluo step2 = Robolectric.buildActivity(TiyanActivity2_yueduiwangluo.class, second).setup().get();
        // Step two binds a service after it starts.
        waitFor(() -> shadowOf(app).getBoundServiceConnections().size() > 0);
        // The server's first users row then holds 120 coins.
        assertEquals(120, server.getState().table("users").getJSONObject(0).getIntValue("coin"));
    }

    @Test
    public void vipSimulationBindsTheTimerServicesWhoseMessagesGoThroughRtm() throws Exception {
        JSONObject analogPhone = new JSONObject();
        analogPhone.put("keys", "analog.phone");
        analogPhone.put("values", "on");
        // The setting is added to the server's settings table before home opens, so the app can
        // read it while loading.
        server.getState().table("settings").add(analogPhone);
        // The RTM client is set up before home opens, since the timer messages are sent through
        // it.
        app.getRtmManager().initClient();
        openHome("1004");
        // Home binds at least two services under this setting.
        waitFor(() -> shadowOf(app).getBoundServiceConnections().size() >= 2);

        // A second server on port 80; the finally block stops it whatever the checks do.
        ChatServer direct = new ChatServer(80);
        try {
            // A separate text timer service, created and bound here so the test controls when it
            // goes away.
            ServiceController<ZimMyTimerTextService_yueduiwangluo> text = Robolectric.buildService(ZimMyTimerTextService_yueduiwangluo.class).create().bind();
            // Cleared so that only messages sent from now on count.
            RtmClient.SENT.clear();
            // Advances 121 seconds of main-looper time at once, enough for the timer to send, as
            // the next checks show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
            waitFor(() -> !RtmClient.SENT.isEmpty());
            // A message starts with four digits beginning 20 and a colon, followed by JSON whose
            // type is the simulated call.
            assertTrue(RtmClient.SENT.get(0), RtmClient.SENT.get(0).matches("20\\d\\d: .*\"type\":\"模拟通话\".*"));
            assertTrue(RtmClient.SENT.get(0).contains("\"senderid\":\"1004\""));

            text.unbind().destroy(); // a gone service sends no more
            // Settling first lets messages already on their way arrive before the list is cleared.
            TestApp.settle();
            RtmClient.SENT.clear();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
            TestApp.settle();
            // Nothing was sent during the second 121 seconds.
            assertTrue(RtmClient.SENT.isEmpty());
        } finally {
            direct.stop();
        }
    }

    @Test
    public void tabsMakeTheirViewsAgainAndLetGoOfTheirReceiversWhenTheHomeScreenCloses() {
        // Saves the user directly and builds home without going through the start screen.
        SpUtils.putString(app, "userid", "1001");
        ActivityController<ZimHomeActivity_yueduiwangluo> controller = Robolectric.buildActivity(ZimHomeActivity_yueduiwangluo.class).setup();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        for (int i = 0; i < 5; i++) { // each tab's view destroyed and made again, as when it comes back from the back stack
            Fragment tab = TestApp.tab(controller.get(), i);
            // commitNow applies each change at once, so the tab's view is destroyed and made again
            // before the check.
            fragments.beginTransaction().detach(tab).commitNow();
            fragments.beginTransaction().attach(tab).commitNow();
            assertTrue(tab.isAdded());
        }
        controller.pause().stop().destroy();
        // Once home is destroyed, no receiver is left for either action.
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("location.reportsucc")));
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("pay.reportsucc")));
    }

    @Test
    public void eachTabIsCreatedByThePagerAndSelectable() {
        openHome("1001");
        // The expected fragment class for each pager position.
        Class<?>[] tabs = {ZimNavHomeFragment_yueduiwangluo.class, ZimChatPeopleFragment_yueduiwangluo.class,
                ZimNavDynamicFragment_yueduiwangluo.class, ZimNavMessageFragment_yueduiwangluo.class, ZimNavMyFragment003_yueduiwangluo.class};
        // The bottom bar's buttons, in pager order.
        int[] ids = {R.id.tab_home, R.id.tab_people, R.id.tab_dynamic, R.id.tab_message, R.id.tab_my};
        ViewPager pager = home.findViewById(R.id.view_pager);
        // Starting from the last tab makes every click change the page, since the pager starts at
        // 0.
        for (int i = tabs.length - 1; i >= 0; i--) {
            home.findViewById(ids[i]).performClick();
            waitFor(() -> true);
            assertEquals(i, pager.getCurrentItem());
            // SimulationConfig.counter sits one above the selected position, so the message tab at
            // 3 leaves it at 4.
            assertEquals(i + 1, SimulationConfig.counter);
            assertTrue(tabs[i].isInstance(tab(i)));
            assertTrue(tab(i).isAdded());
        }
    }
}
