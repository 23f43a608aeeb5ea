/*
 * ButterKnife ViewBinder for the dynamic feed fragment: bind wraps target, finder and source in a
 * new ZimNavDynamicFragment_yueduiwangluo_ViewBinding and returns it as the Unbinder.
 */
package com.zz.zl.com.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavDynamicFragment_yueduiwangluo_ViewBinder implements ViewBinder<ZimNavDynamicFragment_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimNavDynamicFragment_yueduiwangluo target, Object source) {
    return new ZimNavDynamicFragment_yueduiwangluo_ViewBinding<>(target, finder, source);
  }
}
