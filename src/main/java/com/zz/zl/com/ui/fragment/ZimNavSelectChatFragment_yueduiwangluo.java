package com.zz.zl.com.ui.fragment;

import androidx.fragment.app.Fragment;

/** A chat selection page. */
public class ZimNavSelectChatFragment_yueduiwangluo extends Fragment {

    public static ZimNavSelectChatFragment_yueduiwangluo newInstance() {
        return new ZimNavSelectChatFragment_yueduiwangluo();
    }
}
