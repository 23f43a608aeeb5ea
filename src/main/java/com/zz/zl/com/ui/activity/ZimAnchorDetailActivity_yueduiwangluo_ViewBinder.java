/*
 * ButterKnife ViewBinder for the detail activity. bind creates a
 * ZimAnchorDetailActivity_yueduiwangluo_ViewBinding for target and returns it as the Unbinder that
 * releases those bindings.
 */
package com.zz.zl.com.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimAnchorDetailActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimAnchorDetailActivity_yueduiwangluo> {
    @Override
    public Unbinder bind(Finder finder, ZimAnchorDetailActivity_yueduiwangluo target, Object source) {
        return new ZimAnchorDetailActivity_yueduiwangluo_ViewBinding<>(target, finder, source);
    }
}
