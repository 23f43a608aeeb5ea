package com.zz.zl.com.ui.entity;

/** Event asking the conversation list to refresh. */
public class ZimGirlPagerRefreshEntity {

    private final boolean refresh;

    public ZimGirlPagerRefreshEntity(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
