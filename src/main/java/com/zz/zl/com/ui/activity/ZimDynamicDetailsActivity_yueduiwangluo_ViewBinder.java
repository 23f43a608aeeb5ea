/*
 * Hands Butter Knife a new binding for the moment details activity each time bind is called.
 */
package com.zz.zl.com.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimDynamicDetailsActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimDynamicDetailsActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimDynamicDetailsActivity_yueduiwangluo target, Object source) {
    // The caller keeps the returned Unbinder and calls unbind on it to clear the fields.
    return new ZimDynamicDetailsActivity_yueduiwangluo_ViewBinding<>(target, finder, source);
  }
}
