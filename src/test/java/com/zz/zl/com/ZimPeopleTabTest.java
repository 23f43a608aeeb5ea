/*
 * Robolectric tests open the home screen for user 1001, switch to the appointments tab at index 1
 * and wait for its list to hold six rows. They then check the row content, place names from the
 * POI search, accepting an appointment, the row and edit clicks, blocking, and the location
 * shield. openTab stores the home activity and the fragment in fields that the tests use
 * afterwards, so each test calls it first. rowOf and the tests read rows through the fragment's
 * static adapter rather than through the views.
 */
package com.zz.zl.com;

import static com.zz.zl.com.TestApp.awaitScreen;
import static com.zz.zl.com.TestApp.openHome;
import static com.zz.zl.com.TestApp.row;
import static com.zz.zl.com.TestApp.text;
import static com.zz.zl.com.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zz.zl.com.chat.ChatMessageDao;
import com.zz.zl.com.chat.ChatMessageRecord;
import com.zz.zl.com.config.ChatReplies;
import com.zz.zl.com.config.GirlRepository;
import com.zz.zl.com.event.ListHolder;
import com.zz.zl.com.ui.activity.ZimAnchorDetailActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimChatPeopleDetailActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimReleaseDateActivity_yueduiwangluo;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.ZimChatPeopleEntity;
import com.zz.zl.com.ui.entity.message.ZimMsgRuleRecord;
import com.zz.zl.com.ui.fragment.ZimChatPeopleFragment_yueduiwangluo;
import com.zz.zl.com.utils.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The appointments tab of the home screen, on the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ZimPeopleTabTest extends ServerTest {

    private final ZimChatApplication app = ZimChatApplication.getInstance();
    private ZimHomeActivity_yueduiwangluo home;
    private ZimChatPeopleFragment_yueduiwangluo tab;

    @Before
    public void locatedInHangzhou() {
        // The property holds latitude, longitude, city and district. Setting it before each test
        // gives the location-based parts of the tab a fix in Hangzhou.
        System.setProperty("amap.location", "30.2741,120.1551,杭州市,西湖区");
    }

    /**
     * Returns the appointments list once it holds six rows; its callers rely on that count as the
     * loaded state.
     */
    private RecyclerView openTab() {
        home = openHome("1001");
        home.findViewById(R.id.tab_people).performClick();
        tab = (ZimChatPeopleFragment_yueduiwangluo) TestApp.tab(home, 1);
        RecyclerView list = tab.getView().findViewById(R.id.appointRecycler);
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        return list;
    }

    /**
     * Linear search of the adapter data by its search keyword. An absent keyword throws an
     * AssertionError carrying that keyword, so the failure names the missing category.
     */
    private int rowOf(String search) {
        for (int i = 0; i < ZimChatPeopleFragment_yueduiwangluo.adapter.getData().size(); i++) {
            if (search.equals(ZimChatPeopleFragment_yueduiwangluo.adapter.getData().get(i).getSearch())) {
                return i;
            }
        }
        throw new AssertionError(search);
    }

    @Test
    public void listShowsTheServersAppointmentsWithPlaceTimeAndPayKeptAcrossVisitsAndPages() throws InterruptedException {
        RecyclerView list = openTab();
        View first = row(list, 0);
        String when = text(first, R.id.tvDateTime);
        String pay = text(first, R.id.tvForMoney);
        // The pay text is the failure message, so a rejected value is shown.
        assertTrue(pay, Arrays.asList("AA制", "我买单", "你买单", "男士买单").contains(pay));
        assertTrue(when, when.matches("\\d\\d月\\d\\d日.*"));
        String name = text(first, R.id.tvName);

        // Load-more and refresh both run on the same layout, and settle lets their replies arrive
        // before the count is checked.
        tab.onLoadMore(tab.getView().findViewById(R.id.swipeRefreshLayout));
        tab.onRefresh(tab.getView().findViewById(R.id.swipeRefreshLayout));
        TestApp.settle();
        assertEquals(6, list.getAdapter().getItemCount());

        RecyclerView again = openTab();
        View same = row(again, 0);
        assertEquals(name, text(same, R.id.tvName));
        assertEquals(when, text(same, R.id.tvDateTime));
        assertEquals(pay, text(same, R.id.tvForMoney));
    }

    @Test
    public void locationFixFillsNearbyPlacesFromThePoiSearch() {
        RecyclerView list = openTab();
        int cinema = rowOf("电影院");
        waitFor(() -> Arrays.asList("星光影城", "万达影城", "卢米埃影城").contains(text(row(list, cinema), R.id.tvAddress)));
    }

    @Test
    public void acceptingSendsTheIntroOnceAndMarksTheRow() {
        RecyclerView list = openTab();
        ZimChatPeopleEntity entry = ZimChatPeopleFragment_yueduiwangluo.adapter.getData().get(0);
        GirlRepository.ZimGirlBeanList = new ArrayList<>(); // an anchor the home tab has not loaded
        row(list, 0).findViewById(R.id.btnMyCommissioned).performClick();
        waitFor(() -> true);
        assertEquals("应约成功, 请耐心等待回复!", ShadowToast.getTextOfLatestToast());
        ChatMessageRecord chat = ChatMessageDao.getInstance(app).getConversations().get(0);
        assertEquals(entry.getUserid(), chat.getFriendId());
        // The stored content is JSON, parsed back to compare its text with ChatReplies.getReply().
        assertEquals(ChatReplies.getReply(), JSON.parseObject(chat.getContent(), ZimMsgRuleRecord.class).getContent());
        assertEquals("已应约", text(row(list, 0), R.id.btnMyCommissioned));
        home.findViewById(R.id.tab_message).performClick();
        // Index 3 is the message tab; its list must show the new conversation under the entry's
        // name.
        RecyclerView messages = TestApp.tab(home, 3).getView().findViewById(R.id.rv_msg);
        assertEquals(1, messages.getAdapter().getItemCount());
        assertEquals(entry.getName(), text(row(messages, 0), R.id.tv_name));
        // Switches back so the second tap lands on the appointments list again.
        home.findViewById(R.id.tab_people).performClick();

        row(list, 0).findViewById(R.id.btnMyCommissioned).performClick();
        waitFor(() -> true);
        assertEquals(" 您已应约过此次约会,不能再次应约", ShadowToast.getTextOfLatestToast());
        // Still one conversation, so the refused accept wrote nothing.
        assertEquals(1, ChatMessageDao.getInstance(app).getConversations().size());
    }

    @Test
    public void rowAvatarAndEditOpenTheirScreens() {
        RecyclerView list = openTab();
        ZimChatPeopleEntity entry = ZimChatPeopleFragment_yueduiwangluo.adapter.getData().get(0);
        row(list, 0).findViewById(R.id.llayout).performClick();
        Intent detail = awaitScreen(home);
        assertEquals(ZimChatPeopleDetailActivity_yueduiwangluo.class.getName(), detail.getComponent().getClassName());
        assertEquals(entry, detail.getSerializableExtra("detailList"));

        row(list, 0).findViewById(R.id.ivHeadPhoto).performClick();
        Intent profile = awaitScreen(home);
        assertEquals(ZimAnchorDetailActivity_yueduiwangluo.class.getName(), profile.getComponent().getClassName());
        // getUserid is numeric while the extra is a string, hence String.valueOf.
        assertEquals(String.valueOf(entry.getUserid()), profile.getStringExtra("userid"));
        assertEquals(entry.getName(), profile.getStringExtra("name"));

        tab.getView().findViewById(R.id.ivEditMarry).performClick();
        assertEquals(ZimReleaseDateActivity_yueduiwangluo.class.getName(), awaitScreen(home).getComponent().getClassName());
    }

    @Test
    public void blockedAnchorsLeaveOnResumeAndTheShieldFollowsTheLocationPermission() {
        openTab();
        long blocked = ZimChatPeopleFragment_yueduiwangluo.adapter.getData().get(0).getUserid();
        SpUtils.putBoolean(app, "block_" + blocked, true);
        // Calling onResume directly reapplies the block filter without leaving the screen.
        tab.onResume();
        for (ZimChatPeopleEntity entry : ZimChatPeopleFragment_yueduiwangluo.adapter.getData()) {
            assertNotEquals(blocked, entry.getUserid());
        }

        String city = text(tab.getView(), R.id.city);
        app.sendBroadcast(new Intent("location.reportsucc").setPackage(app.getPackageName())); // a fix that names no city
        waitFor(() -> true);
        assertEquals(city, text(tab.getView(), R.id.city));

        View shield = tab.getView().findViewById(R.id.img_shield);
        assertEquals(View.GONE, shield.getVisibility()); // location granted at the start
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Posting ListHolder makes the tab check the permission again; the shield shows while
        // location is denied and hides once it is granted.
        EventBus.getDefault().post(new ListHolder());
        assertEquals(View.VISIBLE, shield.getVisibility());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        EventBus.getDefault().post(new ListHolder());
        assertEquals(View.GONE, shield.getVisibility());
    }
}
