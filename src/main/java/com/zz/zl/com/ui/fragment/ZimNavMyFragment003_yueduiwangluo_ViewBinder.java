/*
 * Returns a new ZimNavMyFragment003_yueduiwangluo_ViewBinding built from the given target
 * fragment, finder and source.
 */
package com.zz.zl.com.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavMyFragment003_yueduiwangluo_ViewBinder implements ViewBinder<ZimNavMyFragment003_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, final ZimNavMyFragment003_yueduiwangluo target, Object source) {
    return new ZimNavMyFragment003_yueduiwangluo_ViewBinding<>(target, finder, source);
  }
}
