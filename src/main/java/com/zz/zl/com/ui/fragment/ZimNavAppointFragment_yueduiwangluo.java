package com.zz.zl.com.ui.fragment;

import androidx.fragment.app.Fragment;

/** The appointments navigation page. */
public class ZimNavAppointFragment_yueduiwangluo extends Fragment {

    /** Told which appointments page is shown. */
    public interface NavAppointListener {
        void onNavItemSelected(int currentItem);
    }
}
