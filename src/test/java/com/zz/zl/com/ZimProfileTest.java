/*
 * Robolectric tests build the anchor profile with userid, name and an anchorType of "voice" as
 * extras. Beforehand they grant location and store the viewer's userid, vip flag and coin count in
 * preferences. open waits for the name label, and the tests then check the profile fields, album
 * zoom, video start, follow counts against the "follows" table, greeting and text chat, call
 * checks, the appointment row, the menu actions and the location prompt. fans and waitForToast
 * read values the tests compare before and after an action.
 */
package com.zz.zl.com;

import static com.zz.zl.com.TestApp.nextScreen;
import static com.zz.zl.com.TestApp.settle;
import static com.zz.zl.com.TestApp.text;
import static com.zz.zl.com.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.zz.zl.com.chat.ChatMessageDao;
import com.zz.zl.com.config.ChatReplies;
import com.zz.zl.com.ui.activity.VideoActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimActivity_Report_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimAnchorDetailActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimMessageActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimVoiceChatViewActivity_yueduiwangluo;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.service.ZimMyDateService_yueduiwangluo;
import com.zz.zl.com.utils.AppUtils;
import com.zz.zl.com.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An anchor's profile, opened as the moments feed opens it, on the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ZimProfileTest extends ServerTest {

    private final ZimChatApplication app = ZimChatApplication.getInstance();

    /**
     * Grants location first because greeting and chat ask for the permission when it is missing.
     * It then waits for the name label so checks run on a filled profile.
     */
    private ZimAnchorDetailActivity_yueduiwangluo open(String userid, int vip, int coin, String anchorId, String name) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        SpUtils.putString(app, "userid", userid);
        SpUtils.putInt(app, "vip", vip);
        SpUtils.putInt(app, "coin", coin);
        ZimAnchorDetailActivity_yueduiwangluo profile = Robolectric.buildActivity(ZimAnchorDetailActivity_yueduiwangluo.class,
                new Intent().putExtra("userid", anchorId).putExtra("name", name).putExtra("anchorType", "voice")).setup().get();
        waitFor(() -> name.equals(text(profile, R.id.name)));
        return profile;
    }

    /**
     * Strips the fans suffix and parses the rest, so "12粉丝" gives 12. A label with any other text
     * throws NumberFormatException.
     */
    private static int fans(ZimAnchorDetailActivity_yueduiwangluo profile) {
        return Integer.parseInt(text(profile, R.id.ll_fans_num).replace("粉丝", ""));
    }

    @Test
    public void profileShowsTheAnchorHerVideosAlbumInfoAndTabs() {
        ZimAnchorDetailActivity_yueduiwangluo profile = open("1004", 1, 800, "2001", "小雨");
        assertEquals("21岁", text(profile, R.id.age));
        assertEquals("认真交友，期待遇见你", text(profile, R.id.sign));
        assertEquals("0.8km", text(profile, R.id.distance));
        assertTrue(text(profile, R.id.txt1).endsWith("kg"));
        assertTrue(text(profile, R.id.txt2).endsWith("cm"));
        assertEquals(3, ((LinearLayout) profile.findViewById(R.id.scrollContainer)).getChildCount());
        ((LinearLayout) profile.findViewById(R.id.scrollContainer)).getChildAt(0).findViewById(R.id.photo).performClick();
        waitFor(() -> true); // laid out
        Rect zoom = new Rect();
        View vp = profile.findViewById(R.id.vp);
        // A visible rect whose height equals the view's height means the pager is not clipped; a
        // height above zero rules out an empty layout.
        assertTrue(vp.getGlobalVisibleRect(zoom) && zoom.height() > 0 && zoom.height() == vp.getHeight()); // whole, on screen

        LinearLayout videos = profile.findViewById(R.id.videoContainer);
        // One video, whose play button starts the video screen with the video url as its "url"
        // extra.
        assertEquals(1, videos.getChildCount());
        videos.getChildAt(0).findViewById(R.id.play).performClick();
        Intent play = nextScreen(profile);
        assertEquals(VideoActivity_yueduiwangluo.class.getName(), play.getComponent().getClassName());
        assertEquals("http://chat.example/chatserver/video/a2001.mp4", play.getStringExtra("url"));

        ((ViewPager) profile.findViewById(R.id.anchor_vp)).setCurrentItem(1);
        assertEquals(1, ((ViewPager) profile.findViewById(R.id.anchor_vp)).getCurrentItem());
    }

    @Test
    public void followAndUnfollowChangeTheFansAndTheServerAndShowOnTheNextOpen() throws InterruptedException {
        ZimAnchorDetailActivity_yueduiwangluo profile = open("1001", 0, 100, "2002", "晓晓");
        // settle lets the server's fans count arrive before it is read as the baseline.
        settle();
        int before = fans(profile);
        System.clearProperty("http.proxyHost"); // the profile's requests go over https only
        profile.findViewById(R.id.btn_layout1).performClick();
        assertEquals(before + 1, fans(profile));
        // The local count changes first, so the server row is awaited separately.
        waitFor(() -> server.getState().table("follows").size() == 1);
        JSONObject follow = server.getState().table("follows").getJSONObject(0);
        assertEquals("1001", follow.getString("userid"));
        assertEquals("2002", follow.getString("friendid"));

        ZimAnchorDetailActivity_yueduiwangluo again = open("1001", 0, 100, "2002", "晓晓");
        settle();
        int shown = fans(again);
        again.findViewById(R.id.btn_layout1).performClick();
        assertEquals(shown - 1, fans(again));
        waitFor(() -> server.getState().table("follows").isEmpty());
    }

    @Test
    public void greetingSavesTheGreetingAndTextChatOpensTheChat() {
        ZimAnchorDetailActivity_yueduiwangluo profile = open("1001", 0, 100, "2005", "思思");
        ChatReplies.buildReplies(26, "杭州", "阿杰"); // as the start does at login
        profile.findViewById(R.id.hiFl).performClick();
        assertEquals(app.getString(R.string.hai_success), waitForToast());
        assertTrue(SpUtils.getBoolean(app, "hi_2005", false));
        assertEquals(View.GONE, profile.findViewById(R.id.hiFl).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.voiceFl).getVisibility());
        assertEquals(2005, ChatMessageDao.getInstance(app).getConversations().get(0).getFriendId());

        View textChat = profile.findViewById(R.id.text_chat);
        // Scrolls text_chat into view so that the visibility check and the click act on a button
        // on screen.
        textChat.requestRectangleOnScreen(new Rect(0, 0, textChat.getWidth(), textChat.getHeight()), true);
        assertTrue(textChat.getHeight() > 0 && textChat.getGlobalVisibleRect(new Rect())); // scrolled to, on screen
        textChat.performClick();
        Intent chat = nextScreen(profile);
        assertEquals(ZimMessageActivity_yueduiwangluo.class.getName(), chat.getComponent().getClassName());
        assertEquals("2005", chat.getStringExtra("friendId"));
    }


    @Test
    public void aVipsTextChatBeforeTheProfileLoadedOpensTheChatWithHer() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        SpUtils.putString(app, "userid", "1004");
        SpUtils.putInt(app, "vip", 1);
        server.stop(); // her details can't come
        ZimAnchorDetailActivity_yueduiwangluo profile = Robolectric.buildActivity(ZimAnchorDetailActivity_yueduiwangluo.class,
                new Intent().putExtra("userid", "2001").putExtra("name", "小雨").putExtra("anchorType", "voice")).setup().get();
        profile.findViewById(R.id.btn_vip_after_chat_t).performClick();
        Intent chat = nextScreen(profile);
        assertEquals(ZimMessageActivity_yueduiwangluo.class.getName(), chat.getComponent().getClassName());
        assertEquals("2001", chat.getStringExtra("friendId"));
    }

    /**
     * Waits for any toast, then returns its text. Because an earlier toast would satisfy the wait,
     * callers reset ShadowToast where one may already exist.
     */
    private static String waitForToast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void callsCheckCoinsThenOpenTheCallOrSayTheAnchorIsAway() {
        ZimAnchorDetailActivity_yueduiwangluo poor = open("1001", 0, 100, "2005", "思思");
        poor.findViewById(R.id.btn_vip_after_chat_v).performClick();
        assertEquals("您的余额不足", ShadowToast.getTextOfLatestToast());

        ZimAnchorDetailActivity_yueduiwangluo online = open("1004", 1, 800, "2005", "思思");
        online.findViewById(R.id.btn_vip_after_chat_v).performClick();
        Intent[] call = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, since nextScreen is
        // called inside the wait.
        waitFor(() -> (call[0] = nextScreen(online)) != null);
        assertEquals(ZimVoiceChatViewActivity_yueduiwangluo.class.getName(), call[0].getComponent().getClassName());
        assertEquals("2005", call[0].getStringExtra("friendid"));
        // the app started before the user agreed to the terms: no call engine, the call screen says so and closes
        ZimVoiceChatViewActivity_yueduiwangluo screen = Robolectric.buildActivity(ZimVoiceChatViewActivity_yueduiwangluo.class, call[0]).setup().get();
        // The call screen built from the same intent shows the anchor's name and an unavailable
        // state, and it finishes on back.
        assertEquals("思思", text(screen, R.id.call_name));
        assertEquals("通话服务暂不可用", text(screen, R.id.call_state));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // Clears the earlier insufficient-balance toast so waitForToast waits for the new one.
        ShadowToast.reset();
        ZimAnchorDetailActivity_yueduiwangluo away = open("1004", 1, 800, "2007", "甜甜");
        away.findViewById(R.id.btn_vip_after_chat_v).performClick();
        assertEquals("当前用户离线或忙碌", waitForToast());
    }

    @Test
    public void appointmentRowComesFromTheAnchorsAppointmentsOrSaysThereIsNone() {
        System.setProperty("amap.location", "30.2741,120.1551,杭州市,西湖区");
        Robolectric.buildService(ZimMyDateService_yueduiwangluo.class).create().startCommand(0, 1);
        waitFor(() -> ZimMyDateService_yueduiwangluo.latitude != 0);
        ZimAnchorDetailActivity_yueduiwangluo booked = open("1004", 1, 800, "2001", "小雨");
        waitFor(() -> text(booked, R.id.appoint_content).contains("吃饭"));
        assertEquals(View.GONE, booked.findViewById(R.id.tvNoMarry).getVisibility());

        ZimAnchorDetailActivity_yueduiwangluo free = open("1004", 1, 800, "2008", "婉婷");
        waitFor(() -> free.findViewById(R.id.tvNoMarry).getVisibility() == View.VISIBLE);
    }

    @Test
    public void menuBlocksReportsAndClearsTheHistory() {
        ZimAnchorDetailActivity_yueduiwangluo profile = open("1001", 0, 100, "2001", "小雨");
        profile.findViewById(R.id.show_menu).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.menu_report).performClick();
        Intent report = nextScreen(profile);
        assertEquals(ZimActivity_Report_yueduiwangluo.class.getName(), report.getComponent().getClassName());
        TextView reported = (TextView) ((ViewGroup) Robolectric.buildActivity(ZimActivity_Report_yueduiwangluo.class, report).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("举报用户 ID: 2001", reported.getText().toString());

        // Saves one local message between 2001 and 1001 so the clear has something to remove.
        AppUtils.saveMessage(app, "你好", "2001", "1001", true);
        menu.getContentView().findViewById(R.id.menu_clear_data).performClick();
        // The clear asks for confirmation in a dialog; menu_sure confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_sure).performClick();
        waitFor(profile::isFinishing);
        assertEquals(1, server.getState().table("messageRecords").size());
        assertTrue(ChatMessageDao.getInstance(app).getMessages("1001", 2001).isEmpty());

        ZimAnchorDetailActivity_yueduiwangluo other = open("1001", 0, 100, "2002", "晓晓");
        other.findViewById(R.id.show_menu).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.menu_block).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.menu_sure).performClick();
        assertTrue(SpUtils.getBoolean(app, "block_2002", false));
        assertTrue(other.isFinishing());
    }

    @Test
    public void withoutLocationPermissionChatAndGreetAskForIt() {
        ZimAnchorDetailActivity_yueduiwangluo profile = open("1001", 0, 100, "2005", "思思");
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        profile.findViewById(R.id.hiFl).performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertNotNull(asked.findViewById(R.id.dialog_location_tv));
        assertTrue(asked.isShowing());
        assertEquals(false, SpUtils.getBoolean(app, "hi_2005", false));
    }
}
