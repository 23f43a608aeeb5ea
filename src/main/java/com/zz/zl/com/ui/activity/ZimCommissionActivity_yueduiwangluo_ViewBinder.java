package com.zz.zl.com.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimCommissionActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimCommissionActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimCommissionActivity_yueduiwangluo target, Object source) {
    // Delegates to ZimCommissionActivity_yueduiwangluo_ViewBinding and returns it so the caller can release the
    // bindings.
    return new ZimCommissionActivity_yueduiwangluo_ViewBinding<>(target, finder, source);
  }
}
