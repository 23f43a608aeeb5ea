/*
 * Starts the launcher activity while the JVM's HTTP proxy points at a local port with nothing
 * listening, so every plain HTTP request the start makes fails. It then checks the first-start
 * screen: the notification channel, the splash image, the privacy text with its four coloured
 * links, and what agreeing or disagreeing does. The setup waits until the permission dialog is
 * visible, so each test acts on a shown dialog.
 */
package com.zz.zl.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zz.zl.com.TestApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zz.zl.com.ui.activity.WebViewActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimLoginSelectActivity_yueduiwangluo;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.utils.SpUtils;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app's start from its launcher, with no server reachable. */
@RunWith(RobolectricTestRunner.class)
public class ZimStartActivityTest {

    private ZimStartActivity activity;

    @Before
    public void startWithNoServer() throws IOException {
        // Opening a ServerSocket on port 0 takes a free port from the system, and closing it at
        // once leaves that port with no listener. Connections through the proxy are then refused
        // instead of reaching any server.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        ActivityController<ZimStartActivity> controller = Robolectric.buildActivity(ZimStartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        activity = controller.get();
        // The dialog must appear even though no server answers.
        waitFor(() -> activity.findViewById(R.id.dialog_permission).getVisibility() == View.VISIBLE);
    }

    @Test
    public void firstStartShowsSplashAndPrivacyTextWithFourBlueLinks() {
        NotificationManager notifications = ZimChatApplication.getInstance().getSystemService(NotificationManager.class);
        // The start has to create notification channel "1" on the application's manager.
        assertNotNull(notifications.getNotificationChannel("1"));
        ImageView splash = activity.findViewById(R.id.startImageBg);
        waitFor(() -> splash.getDrawable() != null);

        Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.dialog_tv)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Four links over only two titles. Each link must cover one of the two titles and carry a
        // ForegroundColorSpan of 0xFF32C5F3 over the same range. colours[0] expects at least one
        // colour span per link.
        assertEquals(4, links.length);
        for (ClickableSpan link : links) {
            String linked = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            assertTrue(linked, linked.equals("《用户协议》") || linked.equals("《隐私政策》"));
            ForegroundColorSpan[] colours = text.getSpans(text.getSpanStart(link), text.getSpanEnd(link), ForegroundColorSpan.class);
            assertEquals(0xFF32C5F3, colours[0].getForegroundColor());
        }

        // links[1] is expected to be a privacy-policy link. Clicking it must start the web screen
        // with that page's url and title as extras.
        links[1].onClick(activity.findViewById(R.id.dialog_tv));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity_yueduiwangluo.class.getName(), web.getComponent().getClassName());
        assertEquals("https://agreement.example/yinsi.html", web.getStringExtra("url"));
        assertEquals("隐私政策", web.getStringExtra("title"));
    }

    @Test
    public void agreeingStoresItAndRoutesToLoginSelect() {
        activity.findViewById(R.id.dialog_yes).performClick();
        waitFor(() -> true);

        assertEquals(View.GONE, activity.findViewById(R.id.dialog_permission).getVisibility());
        // Agreeing hides the dialog, stores isChangeFirsStart as true, starts the login-select
        // screen and finishes. It also leaves the application's messaging client and engine
        // created.
        assertTrue(SpUtils.getBoolean(activity, "isChangeFirsStart", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZimLoginSelectActivity_yueduiwangluo.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNotNull(ZimChatApplication.getInstance().getRtmManager().getClient());
        assertNotNull(ZimChatApplication.getInstance().getRtcEngine());
    }

    @Test
    public void disagreeingClosesTheApp() {
        activity.findViewById(R.id.dialog_no).performClick();

        assertTrue(activity.isFinishing());
        // Disagreeing finishes the activity and leaves isChangeFirsStart unset, so it still reads
        // as the default false.
        assertEquals(false, SpUtils.getBoolean(activity, "isChangeFirsStart", false));
    }
}
