/*
 * Drives the mine tab of the home screen and the screens reached from it, reading and changing the
 * server's tables through server.getState and checking views, SpUtils preferences and table sizes.
 * openMine taps tab 4 and waits for the nickname the server holds for user 1004, the only user the
 * tab is opened for here; that wait is how a test knows the details have arrived. Other tests
 * build single activities directly, feeding them preferences through SpUtils or results through
 * shadowOf. They follow launched screens by reading the intent nextScreen returns and building the
 * activity from it.
 */
package com.zz.zl.com;

import static com.zz.zl.com.TestApp.nextScreen;
import static com.zz.zl.com.TestApp.openHome;
import static com.zz.zl.com.TestApp.text;
import static com.zz.zl.com.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zz.zl.com.config.SimulationConfig;
import com.zz.zl.com.imagepicker.ZimImagePreviewDelActivity;
import com.zz.zl.com.model.entity.ZimAlbumBean;
import com.zz.zl.com.ui.activity.ContentRecommendActivity;
import com.zz.zl.com.ui.activity.InfoManagerActivity;
import com.zz.zl.com.ui.activity.ZimAlbumActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimChatManagerActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimCoinActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimCommissionActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimDynamicListActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimEditInfoActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimMyCareActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimSignInActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimTaskActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimVIPActivity_yueduiwangluo;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.ZimChatPeopleEntity;
import com.zz.zl.com.ui.fragment.ZimNavMyFragment003_yueduiwangluo;
import com.zz.zl.com.utils.SpUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab, the album and photo preview, and the settings-like screens, on the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ZimMineTest extends ServerTest {

    /**
     * The application singleton, used as the Context for SpUtils, drawables and shadowOf.
     */
    private final ZimChatApplication app = ZimChatApplication.getInstance();

    private View openMine(ZimHomeActivity_yueduiwangluo home) {
        home.findViewById(R.id.tab_my).performClick();
        // Tab 4 is the mine fragment; its root view holds every row the tests tap.
        View mine = TestApp.tab(home, 4).getView();
        // Waits on the shown text because the details arrive some time after the tab opens.
        waitFor(() -> "小杰".equals(((TextView) mine.findViewById(R.id.nickName)).getText().toString()));
        return mine;
    }

    /**
     * User 1004's details show the id and a balance of 800, which is also stored in the coin
     * preference; raising the server value to 900 and calling onResume makes the tab fetch again
     * and show 900.
     */
    @Test
    public void tabShowsTheUserFromTheServerAndReloadsWhenShownAgain() {
        ZimHomeActivity_yueduiwangluo home = openHome("1004");
        View mine = openMine(home);
        assertEquals("ID:1004", text(mine, R.id.userid));
        assertEquals("（金币余额：800）", text(mine, R.id.corn_num));
        assertEquals(800, SpUtils.getInt(app, "coin", 0));

        // Row 3 of the users table is the user whose balance the tab showed; the change reaches
        // the screen only through a new fetch.
        server.getState().table("users").getJSONObject(3).put("coin", 900);
        System.clearProperty("http.proxyHost"); // the user's details come over https only
        TestApp.tab(home, 4).onResume(); // as when the home screen comes back with the tab shown
        waitFor(() -> "（金币余额：900）".equals(text(mine, R.id.corn_num)));
    }

    /**
     * loadUserInfo is started and the home screen destroyed at once. The coin preference reaching
     * 900 shows the reply is stored with the screen gone, and the empty list of bound service
     * connections shows nothing stays bound afterwards.
     */
    @Test
    public void detailsArrivingAfterTheHomeScreenClosedAreStillKept() {
        SpUtils.putString(app, "userid", "1004");
        SimulationConfig.running = false; // the tab's first load, as in a new process
        ActivityController<ZimHomeActivity_yueduiwangluo> controller = Robolectric.buildActivity(ZimHomeActivity_yueduiwangluo.class).setup();
        View mine = openMine(controller.get());
        SpUtils.putString(app, "analog.phone", "on"); // a VIP with the simulated calls on
        server.getState().table("users").getJSONObject(3).put("coin", 900);
        ((ZimNavMyFragment003_yueduiwangluo) TestApp.tab(controller.get(), 4)).loadUserInfo();
        // Pause, stop and destroy, in the order Android uses, while the request is still running.
        controller.pause().stop().destroy();
        waitFor(() -> SpUtils.getInt(app, "coin", 0) == 900);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void eachRowOpensItsScreen() {
        ZimHomeActivity_yueduiwangluo home = openHome("1004");
        View mine = openMine(home);
        // Each pair maps a row id to the screen class its tap should start.
        Object[][] rows = {{R.id.dongtai_view, ZimDynamicListActivity_yueduiwangluo.class}, {R.id.myprefile_view, ZimEditInfoActivity_yueduiwangluo.class},
                {R.id.photo_view, ZimAlbumActivity_yueduiwangluo.class}, {R.id.yuehui_view, ZimChatManagerActivity_yueduiwangluo.class},
                {R.id.sign_in, ZimSignInActivity_yueduiwangluo.class}, {R.id.vip_view, ZimVIPActivity_yueduiwangluo.class},
                {R.id.coin_view, ZimCoinActivity_yueduiwangluo.class}, {R.id.renwu_view, ZimTaskActivity_yueduiwangluo.class},
                {R.id.myquestion_view, ZimMyCareActivity_yueduiwangluo.class}, {R.id.setting_view, InfoManagerActivity.class}};
        for (Object[] row : rows) {
            mine.findViewById((Integer) row[0]).performClick();
            // The always-true wait is used, as elsewhere here, to let work posted by the tap run
            // before the intent is read.
            waitFor(() -> true);
            Intent opened = nextScreen(home);
            assertEquals(((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
            // The edit-info screen is also built from the real intent to check that it lists one
            // label.
            if (row[1] == ZimEditInfoActivity_yueduiwangluo.class) {
                RecyclerView labels = Robolectric.buildActivity(ZimEditInfoActivity_yueduiwangluo.class, opened).setup().get().findViewById(R.id.list);
                assertEquals(1, labels.getAdapter().getItemCount());
            }
        }
        for (int id : new int[]{R.id.switch_btn, R.id.switch_btn_1, R.id.switch_btn_2, R.id.switch_btn_6}) { // a tap on a switch toggles it
            View toggle = mine.findViewById(id);
            // getLeft and getTop are in the parent's coordinates, so for a 60-pixel toggle at left
            // 40 the touch goes to x = 40 + 60 / 2 = 70; sending down then up to the parent lets
            // its hit-testing deliver a real tap.
            float x = toggle.getLeft() + toggle.getWidth() / 2f, y = toggle.getTop() + toggle.getHeight() / 2f;
            ((View) toggle.getParent()).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            ((View) toggle.getParent()).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            waitFor(() -> true);
            // Drawables from getDrawable are separate objects, so the on icon is matched by its
            // ConstantState.
            assertEquals(app.getDrawable(R.drawable.icon_settings_on).getConstantState(), toggle.getBackground().getConstantState());
        }
    }

    @Test
    public void chatManagerListsTheAcceptedAppointments() {
        ZimChatPeopleEntity accepted = new ZimChatPeopleEntity();
        accepted.setName("小雨");
        accepted.setUserid(2001);
        accepted.setTime("12月20日");
        // A one-item list saved as JSON under ChatListData is what the screen reads, giving one
        // row.
        SpUtils.putString(app, "ChatListData", JSON.toJSONString(Arrays.asList(accepted)));
        RecyclerView list = Robolectric.buildActivity(ZimChatManagerActivity_yueduiwangluo.class).setup().get().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void albumLoadsUploadsDeletesAndZoomsPhotos() throws Exception {
        // User 1001 starts with two photos on the server, so the grid waits for 2.
        SpUtils.putString(app, "userid", "1001");
        ZimAlbumActivity_yueduiwangluo album = Robolectric.buildActivity(ZimAlbumActivity_yueduiwangluo.class).setup().get();
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);

        album.findViewById(R.id.photo_add).performClick();
        // The add dialog's content holds a ListView of choices; choice 1 starts the image picker.
        ListView choices = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        Intent picker = nextScreen(album);
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        File picture = File.createTempFile("picked", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        ImageItem item = new ImageItem();
        item.path = picture.getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>(Arrays.asList(item));
        // The picker's reply is delivered as if it had returned, with request code 1004 and the
        // list under extra_result_items; uploading it makes 3 rows and 3 server photos.
        shadowOf(album).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals(3, server.getState().table("photos").size());

        // The zoom pager stays gone until a photo is tapped.
        assertEquals(View.GONE, album.findViewById(R.id.vp).getVisibility());
        TestApp.row(grid, 0).findViewById(R.id.iv_img).performClick();
        assertEquals(View.VISIBLE, album.findViewById(R.id.vp).getVisibility());

        // A long press asks to delete; dialog_sure removes the photo on the server, and the grid
        // drops back to 2.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_img).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        waitFor(() -> server.getState().table("photos").size() == 2);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
    }

    @Test
    public void previewShowsItsPositionDeletesTheShownPhotoAndReturnsTheRest() {
        ArrayList<ImageItem> items = new ArrayList<>();
        ArrayList<ZimAlbumBean> photos = new ArrayList<>();
        // Each item's path equals its record's URL, pairing item i with photo id 6001 + i.
        for (int i = 0; i < 2; i++) {
            ImageItem item = new ImageItem();
            item.path = "http://chat.example/chatserver/img/p600" + (i + 1) + ".png";
            items.add(item);
            ZimAlbumBean photo = new ZimAlbumBean();
            photo.setPhotoid(6001 + i);
            photo.setPhotoUrl(item.path);
            photos.add(photo);
        }
        ZimImagePreviewDelActivity preview = Robolectric.buildActivity(ZimImagePreviewDelActivity.class, new Intent()
                .putExtra("extra_image_items", items).putExtra("photoList", photos).putExtra("selected_image_position", 0)).setup().get();
        // Position 0 of 2 shows as 1/2.
        assertEquals("1/2", text(preview.getWindow().getDecorView(), R.id.tv_count));

        preview.findViewById(R.id.btn_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the first delete the counter reads 1/1 and the server keeps only 6002, the photo
        // after the deleted one.
        waitFor(() -> "1/1".equals(text(preview.getWindow().getDecorView(), R.id.tv_count)));
        waitFor(() -> server.getState().table("photos").size() == 1); // the delete went over https
        assertEquals(6002, server.getState().table("photos").getJSONObject(0).getIntValue("photoid"));

        preview.findViewById(R.id.btn_del).performClick(); // now shows the former second photo
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.getState().table("photos").isEmpty());
        // Deleting the last photo finishes the screen with result code 1005 and an empty
        // extra_image_items list.
        assertTrue(preview.isFinishing());
        assertEquals(1005, shadowOf(preview).getResultCode());
        ArrayList<?> rest = (ArrayList<?>) shadowOf(preview).getResultIntent().getSerializableExtra("extra_image_items");
        assertTrue(rest.isEmpty());
    }

    @Test
    public void settingRowLeadsToTheRecommendSwitchWhichIsKeptAndCommissionConfirms() {
        ZimHomeActivity_yueduiwangluo home = openHome("1004");
        View mine = openMine(home);
        View setting = mine.findViewById(R.id.setting_view);
        setting.requestRectangleOnScreen(new Rect(0, 0, setting.getWidth(), setting.getHeight()), true);
        // For example, with the row's top at 1200 and the tab scrolled by 600, the row shows from
        // 600, which must be at least 0 and must end within the tab's height.
        int shownTop = setting.getTop() - mine.getScrollY(); // the VIP's tab scrolls to it
        assertTrue(setting.getHeight() > 0 && shownTop >= 0 && shownTop + setting.getHeight() <= mine.getHeight());
        setting.performClick();
        InfoManagerActivity info = Robolectric.buildActivity(InfoManagerActivity.class, nextScreen(home)).setup().get();
        info.findViewById(R.id.infoManager).performClick();
        Intent recommend = nextScreen(info);
        assertEquals(ContentRecommendActivity.class.getName(), recommend.getComponent().getClassName());
        ContentRecommendActivity screen = Robolectric.buildActivity(ContentRecommendActivity.class, recommend).setup().get();
        // The first tap stores false; a second screen, built without extras, starts from that
        // stored value and its tap stores true, so the setting is kept between screens.
        screen.findViewById(R.id.switch_commend).performClick();
        assertFalse(SpUtils.getBoolean(app, "switch_commend", true));
        ContentRecommendActivity again = Robolectric.buildActivity(ContentRecommendActivity.class).setup().get();
        again.findViewById(R.id.switch_commend).performClick();
        assertTrue(SpUtils.getBoolean(app, "switch_commend", false));

        ZimCommissionActivity_yueduiwangluo commission = Robolectric.buildActivity(ZimCommissionActivity_yueduiwangluo.class).setup().get();
        // Confirming shows the success toast and finishes the screen.
        commission.findViewById(R.id.btnConfirmationShould).performClick();
        assertEquals("应约成功", ShadowToast.getTextOfLatestToast());
        assertTrue(commission.isFinishing());
    }
}
