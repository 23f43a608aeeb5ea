package com.zz.zl.com.ui.fragment;

import androidx.fragment.app.Fragment;

/** A video anchors page. */
public class ZimNavVideoFragment_yueduiwangluo extends Fragment {

    public static ZimNavVideoFragment_yueduiwangluo newInstance() {
        return new ZimNavVideoFragment_yueduiwangluo();
    }
}
