/*
 * ButterKnife ViewBinder for TiyanActivity1_yueduiwangluo: bind creates a new _ViewBinding for the
 * target, finder and source and returns it as the Unbinder.
 */
package com.zz.zl.com.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TiyanActivity1_yueduiwangluo_ViewBinder implements ViewBinder<TiyanActivity1_yueduiwangluo> {


    @Override // butterknife.internal.ViewBinder
    public Unbinder bind(Finder finder, TiyanActivity1_yueduiwangluo tiyanActivity1, Object source) {
        return new TiyanActivity1_yueduiwangluo_ViewBinding<>(tiyanActivity1, finder, source);
    }
}
