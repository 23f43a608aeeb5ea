/*
 * Implements ButterKnife's ViewBinder by creating the activity's ViewBinding with the given finder
 * and source, which binds the annotated views.
 */
package com.zz.zl.com.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimEnsurePayActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimEnsurePayActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimEnsurePayActivity_yueduiwangluo target, Object source) {
    return new ZimEnsurePayActivity_yueduiwangluo_ViewBinding<>(target, finder, source);
  }
}
