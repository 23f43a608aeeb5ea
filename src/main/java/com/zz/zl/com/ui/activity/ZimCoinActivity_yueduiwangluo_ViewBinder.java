package com.zz.zl.com.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimCoinActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimCoinActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimCoinActivity_yueduiwangluo target, Object source) {
    // Delegates to ZimCoinActivity_yueduiwangluo_ViewBinding and returns it so the caller can release the bindings.
    return new ZimCoinActivity_yueduiwangluo_ViewBinding<>(target, finder, source);
  }
}
