/*
 * Hosts the five pages of MainPagerAdapter in a ViewPager driven by five tab views. Taps and
 * swipes both end in onPageSelected, which updates SimulationConfig.counter and the tabs' selected
 * states, and refreshes the messages when the fourth page is selected. The message tab's label
 * follows the count reported through the adapter's listener. Two public methods bind the timer
 * services through one shared connection, and a third refreshes the moments page for members.
 */
package com.zz.zl.com.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zz.zl.com.R;
import com.zz.zl.com.config.SimulationConfig;
import com.zz.zl.com.ui.adapter.MainPagerAdapter;
import com.zz.zl.com.ui.service.ZimMyTimerService_yueduiwangluo;
import com.zz.zl.com.ui.service.ZimMyTimerTextService_yueduiwangluo;
import com.zz.zl.com.utils.SpUtils;

/**
 * The main screen after login: the five tabs of MainPagerAdapter in a pager under a tab bar. The tab shown is
 * kept in SimulationConfig.counter (1 to 5) for the tabs' reloads, and the messages tab shows its unread count.
 */
public class ZimHomeActivity_yueduiwangluo extends AppCompatActivity {

    /** Told of taps on the home list. */
    public interface ChatEventListener {
    }

    /**
     * Order matters: index i is page i of the pager, so tab_message at index 3 is the page
     * onPageSelected treats as messages.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_people, R.id.tab_dynamic, R.id.tab_message, R.id.tab_my};

    private MainPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    /**
     * Both timer services are bound with this one connection; its callbacks do nothing, so binding
     * only creates the services and keeps them while bound.
     */
    private final ServiceConnection timerConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_yueduiwangluo);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this);
        viewPager = findViewById(R.id.view_pager);
        // Reset before the pager is attached, because the first page shown does not pass through
        // onPageSelected.
        SimulationConfig.counter = 1;
        // A limit of four keeps all five pages alive once created, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(TAB_IDS.length - 1);
        viewPager.setAdapter(pagerAdapter);
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Copied into a local so each click lambda captures its own index.
            int position = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> viewPager.setCurrentItem(position));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is one-based: selecting page 2, tab_dynamic, stores 3.
                SimulationConfig.counter = position + 1;
                // Each time page 3 (tab_message) is selected, the adapter refreshes the messages.
                if (position == 3) {
                    pagerAdapter.refreshMessages();
                }
                // Exactly one tab ends up selected; position 4, for example, marks tab_my and
                // clears the other four.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    findViewById(TAB_IDS[i]).setSelected(i == position);
                }
            }
        });
        // The initial page does not trigger onPageSelected, so the first tab's selected state is
        // set by hand.
        findViewById(TAB_IDS[0]).setSelected(true);
        TextView messageTab = findViewById(R.id.tab_message);
        // A count of 3 shows 消息(3); zero or a negative count shows 消息 alone.
        pagerAdapter.setMessageListener(count -> messageTab.setText(count > 0 ? "消息(" + count + ")" : "消息"));
    }

    /** After a membership change: VIPs see all moments again. */
    public void refreshMomentsIfVip() {
        // vip defaults to 0, so a user with no stored level gets no refresh; any positive level
        // triggers one.
        if (SpUtils.getInt(this, "vip", 0) > 0) {
            pagerAdapter.refreshDynamicFragment();
        }
    }

    /** Starts the simulated incoming calls. */
    public void bindTimerService() {
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(new Intent(this, ZimMyTimerService_yueduiwangluo.class), timerConnection, BIND_AUTO_CREATE);
    }

    /** Starts the simulated incoming messages. */
    public void bindTimerTextService() {
        // Uses the same connection object as bindTimerService, so both services share its empty
        // callbacks.
        bindService(new Intent(this, ZimMyTimerTextService_yueduiwangluo.class), timerConnection, BIND_AUTO_CREATE);
    }
}
