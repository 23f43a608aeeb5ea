/*
 * Opens three screens through Robolectric with the extras their callers pass, and checks what each
 * one shows or does. The video screen must play from its first data source and release the player
 * on pause. The web screen must show its title, load its URL and close on back. The map test
 * screen must log a search result. The map test polls the log through TestApp.waitFor, because the
 * result is logged after setup returns rather than during it.
 */
package com.zz.zl.com;

import static com.zz.zl.com.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zz.zl.com.ui.activity.ATestMapActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.VideoActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.WebViewActivity_yueduiwangluo;

import java.util.Arrays;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The video player, the web page and the map test screen, opened with the extras their callers send. */
@RunWith(RobolectricTestRunner.class)
public class ZimScreensTest {

    @Test
    public void videoPlaysTheUrlOverHttpsAndPauseReleasesIt() {
        ActivityController<VideoActivity_yueduiwangluo> controller = Robolectric.buildActivity(VideoActivity_yueduiwangluo.class,
                new Intent().putExtra("url", "http://chat.example/chatserver/video/d3003.mp4")).setup();
        JZVideoPlayerStandard player = controller.get().findViewById(R.id.mJC);
        // The url extra is sent with http, but the player's first data source holds https, so the
        // screen rewrites the scheme before handing the URL to the player.
        assertEquals("https://chat.example/chatserver/video/d3003.mp4", JZUtils.getCurrentFromDataSource(player.dataSourceObjects, 0));

        // The player is made the first floor by hand, so the pause can be seen releasing it:
        // afterwards the manager holds no first floor.
        JZVideoPlayerManager.setFirstFloor(player);
        controller.pause();
        assertNull(JZVideoPlayerManager.getFirstFloor());
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void webPageShowsItsTitleLoadsItsUrlAndBackCloses() {
        WebViewActivity_yueduiwangluo page = Robolectric.buildActivity(WebViewActivity_yueduiwangluo.class,
                new Intent().putExtra("url", "https://agreement.example/yonghu.html").putExtra("title", "用户协议")).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.text_title)).getText().toString());
        // Robolectric's shadow WebView records the last URL it was asked to load without fetching
        // anything, so this checks the request, not a loaded page.
        assertEquals("https://agreement.example/yonghu.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void mapTestSearchesSchoolsAroundItsPointAndLogsOne() {
        Robolectric.buildActivity(ATestMapActivity_yueduiwangluo.class).setup();
        // Waits for a state_map log line holding the success marker. It then requires the found
        // place to be one of the four listed schools and not 浙江大学, which shows the search is
        // centred on the screen's own point.
        waitFor(() -> ShadowLog.getLogsForTag("state_map").stream().anyMatch(log -> log.msg.contains("-----成功-----")));
        String found = ShadowLog.getLogsForTag("state_map").stream().filter(log -> log.msg.contains("-----成功-----"))
                .findFirst().get().msg;
        assertTrue(found, Arrays.asList("吉林第一中学", "吉林第二实验学校", "北华大学", "吉林化工学院").stream().anyMatch(found::contains));
        assertFalse(found.contains("浙江大学"));
    }
}
