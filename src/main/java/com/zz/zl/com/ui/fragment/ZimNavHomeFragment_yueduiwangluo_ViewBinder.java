/*
 * ButterKnife ViewBinder for the home fragment: bind wraps target, finder and source in a new
 * ZimNavHomeFragment_yueduiwangluo_ViewBinding and returns it as the Unbinder.
 */
package com.zz.zl.com.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavHomeFragment_yueduiwangluo_ViewBinder implements ViewBinder<ZimNavHomeFragment_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimNavHomeFragment_yueduiwangluo target, Object source) {
    return new ZimNavHomeFragment_yueduiwangluo_ViewBinding<>(target, finder, source);
  }
}
