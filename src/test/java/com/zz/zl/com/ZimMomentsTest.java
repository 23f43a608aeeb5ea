/*
 * Drives the moments tab and the screens it opens, comparing the feed with the moments, likes and
 * other tables that server.getState exposes. openFeed opens the home screen for a user and
 * switches to tab 2. It keeps the home screen and the fragment in fields for the other helpers and
 * waits for a first page of 20 moments. serverMoment finds a server row by dynamicid; openDetails
 * taps a row's comment button, checks the launched class and builds the details screen from that
 * intent. Feed positions follow the server table's order, which the tests rely on when they pick
 * rows by index.
 */
package com.zz.zl.com;

import static com.zz.zl.com.TestApp.awaitScreen;
import static com.zz.zl.com.TestApp.openHome;
import static com.zz.zl.com.TestApp.row;
import static com.zz.zl.com.TestApp.settle;
import static com.zz.zl.com.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.zz.zl.com.chat.ChatMessageDao;
import com.zz.zl.com.config.GirlRepository;
import com.zz.zl.com.model.entity.ZimDynamicBean;
import com.zz.zl.com.ui.activity.VideoActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimDynamicDetailsActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimReleaseDynamicActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimTopicListActivity_yueduiwangluo;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.fragment.ZimNavDynamicFragment_yueduiwangluo;
import com.zz.zl.com.utils.SpUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The moments tab, a moment's details and the topic screens, on the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ZimMomentsTest extends ServerTest {

    /**
     * The application singleton, the Context for the chat store, SpUtils and string resources.
     */
    private final ZimChatApplication app = ZimChatApplication.getInstance();
    /**
     * Set by openFeed and read by openDetails and the tests, so each test calls openFeed first.
     */
    private ZimHomeActivity_yueduiwangluo home;
    private ZimNavDynamicFragment_yueduiwangluo tab;

    private RecyclerView openFeed(String userid) {
        home = openHome(userid);
        home.findViewById(R.id.tab_dynamic).performClick();
        tab = (ZimNavDynamicFragment_yueduiwangluo) TestApp.tab(home, 2);
        RecyclerView feed = tab.getView().findViewById(R.id.rv_msg);
        // A first page holds 20 moments.
        waitFor(() -> feed.getAdapter().getItemCount() == 20);
        return feed;
    }

    private JSONObject serverMoment(long dynamicid) {
        // Linear scan of the moments table; an absent id throws an AssertionError carrying that
        // id, failing the test with it.
        for (Object moment : server.getState().table("moments")) {
            if (((JSONObject) moment).getLongValue("dynamicid") == dynamicid) {
                return (JSONObject) moment;
            }
        }
        throw new AssertionError(dynamicid);
    }

    private ZimDynamicDetailsActivity_yueduiwangluo openDetails(RecyclerView feed, int position) {
        // The activity is built from the real intent, so its extras, such as DyEntity, are the
        // ones the tap sent.
        row(feed, position).findViewById(R.id.comment).performClick();
        Intent details = awaitScreen(home);
        assertEquals(ZimDynamicDetailsActivity_yueduiwangluo.class.getName(), details.getComponent().getClassName());
        return Robolectric.buildActivity(ZimDynamicDetailsActivity_yueduiwangluo.class, details).setup().get();
    }

    @Test
    public void feedShowsMomentsAndTopicsRefreshesWithoutDuplicatesAndLoadsMore() throws InterruptedException {
        RecyclerView feed = openFeed("1004");
        RecyclerView topics = tab.getView().findViewById(R.id.dynamic_topic);
        waitFor(() -> topics.getAdapter().getItemCount() == 3);

        // Refresh is called directly with the fragment's refresh layout; the feed still holds 20
        // after settle, so the new page replaced the rows rather than adding to them.
        tab.onRefresh(tab.getView().findViewById(R.id.refresh_layout));
        settle();
        assertEquals(20, feed.getAdapter().getItemCount());
        // Load more appends the next page: 20 becomes 25.
        tab.onLoadMore(tab.getView().findViewById(R.id.refresh_layout));
        waitFor(() -> feed.getAdapter().getItemCount() == 25);
    }

    @Test
    public void likingChangesTheRowAndTheServerOnce() throws InterruptedException {
        RecyclerView feed = openFeed("1004");
        View first = row(feed, 0);
        int before = Integer.parseInt(((TextView) first.findViewById(R.id.like_num)).getText().toString());
        // The id is read from the first server row, the feed's row 0, and parsed to compare with
        // the like's long value.
        long dynamicid = Long.parseLong(server.getState().table("moments").getJSONObject(0).getString("dynamicid"));
        System.clearProperty("http.proxyHost"); // a like goes over https only
        // The first tap raises the shown count at once, records one like and raises the server's
        // likeNum by one.
        first.findViewById(R.id.ll_liked).performClick();
        assertEquals(String.valueOf(before + 1), ((TextView) first.findViewById(R.id.like_num)).getText().toString());
        waitFor(() -> server.getState().table("likes").size() == 1);
        assertEquals(dynamicid, server.getState().table("likes").getJSONObject(0).getLongValue("dynamicid"));
        assertEquals(before + 1, serverMoment(dynamicid).getIntValue("likeNum"));

        // A second tap on the liked moment adds no like and leaves the shown number as it was.
        first.findViewById(R.id.ll_liked).performClick();
        settle();
        assertEquals(1, server.getState().table("likes").size());
        assertEquals(String.valueOf(before + 1), ((TextView) first.findViewById(R.id.like_num)).getText().toString());
    }

    @Test
    public void greetingFromAMomentGoesThroughTheAutoReplierAndListsTheAnchorByName() {
        RecyclerView feed = openFeed("1001");
        // Waits for the home tab's anchors first, so the loop's GirlRepository lookups see them.
        waitFor(() -> !GirlRepository.ZimGirlBeanList.isEmpty());
        int position = 0; // a moment of an anchor the home tab has not loaded
        while (GirlRepository.getZimGirlBean(server.getState().table("moments").getJSONObject(position).getLongValue("userid")) != null) {
            position++;
        }
        String author = server.getState().table("moments").getJSONObject(position).getString("nickName");
        String photo = server.getState().table("moments").getJSONObject(position).getString("photo");
        row(feed, position).findViewById(R.id.btn_layout).performClick();
        waitFor(() -> !ChatMessageDao.getInstance(app).getConversations().isEmpty());
        // The first conversation is the one just made; its friendId keys the two flags the
        // greeting sets.
        long anchor = ChatMessageDao.getInstance(app).getConversations().get(0).getFriendId();
        assertTrue(SpUtils.getBoolean(app, "hi_" + anchor, false));
        assertTrue(SpUtils.getBoolean(app, "greet" + anchor, false));
        assertEquals(photo, ChatMessageDao.getInstance(app).getConversations().get(0).getFriendPhoto());
        home.findViewById(R.id.tab_message).performClick();
        RecyclerView messages = TestApp.tab(home, 3).getView().findViewById(R.id.rv_msg);
        assertEquals(author, TestApp.text(row(messages, 0), R.id.tv_name));
    }

    @Test
    public void detailsShowTheMomentItsCommentsAndPhotosAndKeepAVipsComment() {
        RecyclerView feed = openFeed("1004");
        ZimDynamicDetailsActivity_yueduiwangluo details = openDetails(feed, 1); // one comment, two photos
        // The DyEntity extra carries the moment the tap chose and supplies the expected values.
        ZimDynamicBean moment = (ZimDynamicBean) details.getIntent().getSerializableExtra("DyEntity");
        assertEquals(moment.getNickName(), ((TextView) details.findViewById(R.id.name)).getText().toString());
        assertEquals(String.valueOf(moment.getLikeNum()), ((TextView) details.findViewById(R.id.like_num)).getText().toString());
        // The time shows as a relative time ending with the suffix checked.
        assertTrue(((TextView) details.findViewById(R.id.time)).getText().toString().endsWith("前"));
        details.findViewById(R.id.onlyOneImage).performClick();
        View zoom = details.findViewById(R.id.vp);
        waitFor(() -> true); // laid out
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false for a view with nothing on screen, and the height
        // check rules out an empty rect.
        assertTrue(zoom.getGlobalVisibleRect(shown) && shown.height() > 0); // over the details, within the window
        assertEquals(2, ((ViewPager) details.findViewById(R.id.vp)).getAdapter().getCount());

        RecyclerView comments = details.findViewById(R.id.commentRecycler);
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals("1条评论", ((TextView) details.findViewById(R.id.tvCommentNum)).getText().toString());
        EditText write = details.findViewById(R.id.tv_write_vip_ed);
        write.setText("真好看");
        // onEditorAction with IME_ACTION_SEND runs the field's editor-action listener, as the
        // keyboard's send key would.
        write.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        // The preference key joins the moment's createTime and content; YES marks that this user's
        // comment is kept.
        assertEquals("YES", SpUtils.getString(app, "DyComment" + moment.getCreateTime() + moment.getContent(), "NO"));

        // Reopening the same moment shows the kept comment in its last row.
        RecyclerView reopened = openDetails(feed, 1).findViewById(R.id.commentRecycler);
        int last = reopened.getAdapter().getItemCount() - 1;
        assertEquals("真好看", TestApp.text(row(reopened, last), R.id.msg));
    }

    @Test
    public void videoMomentPlaysAndNonVipsAreAskedToJoinBeforeCommenting() {
        RecyclerView feed = openFeed("1001");
        int video = 2; // the feed keeps the server's order: its third moment is a video
        assertEquals("V", server.getState().table("moments").getJSONObject(video).getString("fileType"));
        ZimDynamicDetailsActivity_yueduiwangluo details = openDetails(feed, video);
        // Play starts the video player with the moment's url as an extra.
        details.findViewById(R.id.play).performClick();
        Intent player = TestApp.nextScreen(details);
        assertEquals(VideoActivity_yueduiwangluo.class.getName(), player.getComponent().getClassName());
        assertEquals("http://chat.example/chatserver/video/d3003.mp4", player.getStringExtra("url"));

        details.findViewById(R.id.tv_write_vip_before).performClick();
        // idleFor advances the main looper by one second so delayed messages run before the toast
        // text for user 1001 is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> app.getString(R.string.comment_to_vip).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void topicListAndReleaseScreensOpenFromTheFeedWithTheTopics() {
        openFeed("1004");
        // The look-more link opens the topic list, and the edit button opens the release screen;
        // each screen loads the same three topics.
        tab.getView().findViewById(R.id.dynamic_lookMore).performClick();
        Intent list = awaitScreen(home);
        assertEquals(ZimTopicListActivity_yueduiwangluo.class.getName(), list.getComponent().getClassName());
        RecyclerView topics = Robolectric.buildActivity(ZimTopicListActivity_yueduiwangluo.class, list).setup().get().findViewById(R.id.list);
        waitFor(() -> topics.getAdapter().getItemCount() == 3);

        tab.getView().findViewById(R.id.ivEdit).performClick();
        Intent release = awaitScreen(home);
        assertEquals(ZimReleaseDynamicActivity_yueduiwangluo.class.getName(), release.getComponent().getClassName());
        RecyclerView chips = Robolectric.buildActivity(ZimReleaseDynamicActivity_yueduiwangluo.class, release).setup().get().findViewById(R.id.list);
        waitFor(() -> chips.getAdapter().getItemCount() == 3);
    }
}
