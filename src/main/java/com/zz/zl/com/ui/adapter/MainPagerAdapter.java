/*
 * Supplies the bottom-navigation fragments to a ViewPager and forwards refresh calls from the host
 * to the matching fragment. The five listed fragments are created once with the adapter and kept
 * in a list, so getItem returns the same instances each time. saveState returns null, so no saved
 * page state is carried over. getItemPosition returns POSITION_NONE, so after notifyDataSetChanged
 * every page is requested again from the list.
 */
package com.zz.zl.com.ui.adapter;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.zz.zl.com.ui.fragment.ZimChatPeopleFragment_yueduiwangluo;
import com.zz.zl.com.ui.fragment.ZimNavDynamicFragment_yueduiwangluo;
import com.zz.zl.com.ui.fragment.ZimNavHomeFragment_yueduiwangluo;
import com.zz.zl.com.ui.fragment.ZimNavMessageFragment_yueduiwangluo;
import com.zz.zl.com.ui.fragment.ZimNavMyFragment003_yueduiwangluo;
import com.zz.zl.com.ui.fragment.ZimNavSelectChatFragment_yueduiwangluo;
import com.zz.zl.com.ui.fragment.ZimNavVideoFragment_yueduiwangluo;
import com.zz.zl.com.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page list indexed by pager position; getItem and getCount read it directly.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private ZimNavHomeFragment_yueduiwangluo homeFragment = ZimNavHomeFragment_yueduiwangluo.newInstance();
    private ZimNavMessageFragment_yueduiwangluo messageFragment = ZimNavMessageFragment_yueduiwangluo.newInstance();
    private ZimNavMyFragment003_yueduiwangluo myFragment = ZimNavMyFragment003_yueduiwangluo.newInstance();
    private ZimChatPeopleFragment_yueduiwangluo peopleFragment;
    private ZimNavDynamicFragment_yueduiwangluo dynamicFragment;


    public MainPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        // 部分实例创建后未加入页面列表
        ZimNavSelectChatFragment_yueduiwangluo.newInstance();
        peopleFragment = ZimChatPeopleFragment_yueduiwangluo.newInstance();
        ZimChatPeopleFragment_yueduiwangluo.newInstance();
        ZimNavVideoFragment_yueduiwangluo.newInstance();
        dynamicFragment = ZimNavDynamicFragment_yueduiwangluo.newInstance();
        this.context = context;
        setupFragments(context);
    }

    /**
     * Set in the constructor before setupFragments; refreshHomeForVip reads the vip flag through
     * its application context.
     */
    private Context context;

    /**
     * The order of the adds fixes the tab positions: home 0, people 1, dynamic 2, message 3, my 4.
     */
    private void setupFragments(Context context) {

        fragments.clear();
        fragments.add(homeFragment);
        fragments.add(peopleFragment);
        fragments.add(dynamicFragment);
        fragments.add(messageFragment);
        fragments.add(myFragment);

    }

    /** 设置未读消息数监听器 */
    public void setMessageListener(ZimNavMessageFragment_yueduiwangluo.UnreadListener listener) {
        messageFragment.setUnreadListener(listener);
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    public void onResume() {


    }

    public void onPause() {

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-request every page on notifyDataSetChanged
        // instead of keeping the existing ones.
        return PagerAdapter.POSITION_NONE;
    }

    /** 刷新动态 Tab */
    public void refreshDynamicFragment() {
        // Refreshes only while the dynamic tab is in the page list and has been created.
        if (fragments.contains(dynamicFragment) && dynamicFragment != null) {
            dynamicFragment.refresh();
        }
    }


    public void refreshHomeForVip() {
        // Resets the home tab to all types only when the stored vip value is above 0; a missing
        // value reads as 0, so that case is skipped.
        if (fragments.contains(homeFragment) && SpUtils.getInt(context.getApplicationContext(), "vip", 0)>0) {
            homeFragment.resetToAllTypes();
        }
    }

    /**
     * Rebuilds the list in the same order as setupFragments; the pager sees the change only after
     * the adapter is notified, and POSITION_NONE then rebuilds every page.
     */
    public void resetFragments() {
        fragments.clear();
        fragments.add(homeFragment);
        fragments.add(peopleFragment);
        fragments.add(dynamicFragment);
        fragments.add(messageFragment);
        fragments.add(myFragment);

    }

    public void refreshMessages() {
        messageFragment.updateKefuBadge();
    }

    public void setMessagesEnabled(boolean enabled) {
        messageFragment.refreshRecords(enabled);
    }

    public void refreshMyFragment() {
        myFragment.loadUserInfo();
    }
}
