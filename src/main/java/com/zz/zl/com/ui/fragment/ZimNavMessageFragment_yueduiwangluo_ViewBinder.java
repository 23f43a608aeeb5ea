package com.zz.zl.com.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavMessageFragment_yueduiwangluo_ViewBinder implements ViewBinder<ZimNavMessageFragment_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimNavMessageFragment_yueduiwangluo target, Object source) {
    return new ZimNavMessageFragment_yueduiwangluo_ViewBinding<>(target, finder, source);
  }
}
