package com.zz.zl.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zz.zl.com.config.GirlRepository;
import com.zz.zl.com.config.SimulationConfig;
import com.zz.zl.com.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.fragment.ZimNavHomeFragment_yueduiwangluo;
import com.zz.zl.com.utils.SpUtils;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The app as tests drive it: waiting for its network threads, its start for a saved user, the screens it opens. */
final class TestApp {

    /** What the start asks a saved user for. */
    static final String[] START_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private TestApp() {
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's pending network answers arrive and be handled, for checks that nothing more happens. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            waitFor(() -> true);
        }
    }

    /**
     * Starts the app from its launcher with a saved user who agreed to the privacy terms and granted the permissions
     * the start asks for, as a later start does, and opens the home screen the start routes to.
     */
    static ZimHomeActivity_yueduiwangluo openHome(String userid) {
        ZimChatApplication app = ZimChatApplication.getInstance();
        SimulationConfig.running = false; // a new process: the mine tab's first-load latch is down, no anchors or
        ZimNavHomeFragment_yueduiwangluo.popupShowing = false; // greeting popup yet
        GirlRepository.ZimGirlBeanList = new ArrayList<>();
        shadowOf(app).grantPermissions(START_PERMISSIONS);
        SpUtils.putBoolean(app, "isChangeFirsStart", true);
        app.initRtcEngine(); // as the process start does for a user who agreed to the terms
        SpUtils.putString(app, "userid", userid);
        ZimStartActivity start = Robolectric.buildActivity(ZimStartActivity.class).setup().get();
        waitFor(start::isFinishing);
        Intent next = nextScreen(start);
        assertEquals(ZimHomeActivity_yueduiwangluo.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ZimHomeActivity_yueduiwangluo.class, next).setup().get();
    }

    static Fragment tab(ZimHomeActivity_yueduiwangluo home, int position) {
        return ((FragmentStatePagerAdapter) ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter()).getItem(position);
    }

    /** The next screen the activity opened, past the permission requests, or null. */
    static Intent nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** The row at that position of a list, scrolled to and laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent awaitScreen(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextScreen(activity)) != null);
        return next[0];
    }
}
