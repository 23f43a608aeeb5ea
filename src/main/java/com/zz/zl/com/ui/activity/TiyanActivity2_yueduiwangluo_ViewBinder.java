package com.zz.zl.com.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TiyanActivity2_yueduiwangluo_ViewBinder implements ViewBinder<TiyanActivity2_yueduiwangluo> {


    @Override // butterknife.internal.ViewBinder
    public Unbinder bind(Finder finder, TiyanActivity2_yueduiwangluo tiyanActivity2, Object source) {
        return new TiyanActivity2_yueduiwangluo_ViewBinding<>(tiyanActivity2, finder, source);
    }
}
