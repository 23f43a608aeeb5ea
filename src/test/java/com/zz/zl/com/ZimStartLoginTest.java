/*
 * Runs the launcher activity against the replacement server held in the server field from
 * ServerTest, and checks what the start stores and where it goes. On a first start it stores
 * settings and the deduction time, and activates the device on agreeing. A returning user logs in
 * once whether or not permissions are asked. The login routes known, unknown and failing users
 * differently, and the start reacts when the server is stopped. Tests change the server through
 * getState().set or its tables before a launch, so each launch sees the state set just before it.
 */
package com.zz.zl.com;

import static com.zz.zl.com.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import com.zz.zl.com.ui.activity.ZimBoyRegisterActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimLoginSelectActivity_yueduiwangluo;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.utils.SpUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The start's network jobs against the replacement server: settings, deduction time, device activation, login routes. */
@RunWith(RobolectricTestRunner.class)
public class ZimStartLoginTest extends ServerTest {

    private final ZimChatApplication app = ZimChatApplication.getInstance();

    /**
     * Builds and fully sets up a new start activity. A test may launch several in a row within one
     * application, and they share its stored preferences.
     */
    private ZimStartActivity launch() {
        return Robolectric.buildActivity(ZimStartActivity.class).setup().get();
    }

    /**
     * Waits until the activity is finishing, then runs the main looper three more seconds so
     * delayed starts also fire. It then drains every started intent and skips those without a
     * component. Exactly one named screen must have been started, so a start that routes twice
     * fails with the list of screens as the message.
     */
    private static String nextScreen(Activity activity) {
        waitFor(activity::isFinishing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        List<String> screens = new ArrayList<>();
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            if (next.getComponent() != null) {
                screens.add(next.getComponent().getClassName());
            }
        }
        assertEquals(screens.toString(), 1, screens.size());
        return screens.get(0);
    }

    @Test
    public void firstStartStoresSettingsAndActivatesTheDeviceOnAgreeing() {
        ZimStartActivity activity = launch();
        waitFor(() -> activity.findViewById(R.id.dialog_permission).getVisibility() == View.VISIBLE);
        // These values are already stored while the dialog is still open, before the user agrees
        // to anything.
        assertEquals("on", SpUtils.getString(app, "permission.use", ""));
        assertEquals("你是本地人吗？", SpUtils.getString(app, "care_quest1", ""));
        assertEquals(5, SpUtils.getInt(app, "callStartDeductionTime", 0));

        activity.findViewById(R.id.dialog_yes).performClick();
        // Agreeing sends the activation. The server must then hold exactly one device row,
        // carrying the channel the app sent.
        waitFor(() -> SpUtils.getBoolean(app, "isFirstActivate", false));
        assertEquals(1, server.getState().table("devices").size());
        assertEquals("xiaomi_fjdsml", server.getState().table("devices").getJSONObject(0).getString("channel"));
        assertEquals(ZimLoginSelectActivity_yueduiwangluo.class.getName(), nextScreen(activity));
    }

    @Test
    public void aReturningUserLogsInOnceWhetherTheStartAsksForPermissionsOrNot() {
        SpUtils.putBoolean(app, "isChangeFirsStart", true);
        SpUtils.putString(app, "userid", "1001");
        ZimStartActivity asked = launch();
        // The shadow grants the requested permissions, then the result callback is called by hand.
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission reads as granted.
        waitFor(() -> shadowOf(asked).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(asked).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        asked.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]); // all granted
        assertEquals(ZimHomeActivity_yueduiwangluo.class.getName(), nextScreen(asked));

        // With the server's permission.use setting turned to "off", the start does not ask.
        // Denying the start permissions here shows that routing to home no longer depends on them.
        for (Object setting : server.getState().table("settings")) { // the app does not ask
            if ("permission.use".equals(((JSONObject) setting).getString("keys"))) {
                ((JSONObject) setting).put("values", "off");
            }
        }
        shadowOf(app).denyPermissions(TestApp.START_PERMISSIONS);
        assertEquals(ZimHomeActivity_yueduiwangluo.class.getName(), nextScreen(launch()));
    }

    @Test
    public void settingsWithoutDataStillLeadToThePrivacyTerms() {
        // With the settings entry null, the list endpoint answers with null data. The start must
        // still reach the privacy dialog.
        server.getState().set("settings", null);
        ZimStartActivity activity = launch();
        waitFor(() -> activity.findViewById(R.id.dialog_permission).getVisibility() == View.VISIBLE);
    }

    @Test
    public void loginWithASavedUserRoutesByTheServersAnswer() throws Exception {
        SpUtils.putBoolean(app, "isChangeFirsStart", true);
        shadowOf(app).grantPermissions(TestApp.START_PERMISSIONS); // at an earlier start

        SpUtils.putString(app, "userid", "1001");
        // Known user 1001 goes home, and the start stores the name, coin count and push flag from
        // the user record the server returns.
        assertEquals(ZimHomeActivity_yueduiwangluo.class.getName(), nextScreen(launch()));
        assertEquals("阿杰", SpUtils.getString(app, "userName", ""));
        assertEquals(100, SpUtils.getInt(app, "coin", 0));
        assertEquals("YES", SpUtils.getString(app, "isNeedPush", ""));

        // An unknown userid gets code 1 together with the server's switch value. With 关 the start
        // opens the boy registration screen without a toast. With 开 it opens login select and
        // stores the switch.
        SpUtils.putString(app, "userid", "5555");
        server.getState().set("switch", "关");
        assertEquals(ZimBoyRegisterActivity_yueduiwangluo.class.getName(), nextScreen(launch()));
        assertNull(ShadowToast.getLatestToast());

        server.getState().set("switch", "开");
        assertEquals(ZimLoginSelectActivity_yueduiwangluo.class.getName(), nextScreen(launch()));
        assertEquals("开", SpUtils.getString(app, "switch", ""));

        // With userid 1003 the start shows a toast instead of routing to another screen.
        SpUtils.putString(app, "userid", "1003");
        launch();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("服务器连接异常", ShadowToast.getTextOfLatestToast());

        // After the server stops, connections fail. The toast is reset first so the wait can only
        // be satisfied by a new toast with the network message.
        server.stop();
        ShadowToast.reset();
        launch();
        waitFor(() -> "请连接网络！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
