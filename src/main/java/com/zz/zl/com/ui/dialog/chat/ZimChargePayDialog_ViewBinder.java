/*
 * Connects ButterKnife to ZimChargePayDialog: bind passes the dialog, finder and source to a new
 * ZimChargePayDialog_ViewBinding and returns it.
 */
package com.zz.zl.com.ui.dialog.chat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimChargePayDialog_ViewBinder implements ViewBinder<ZimChargePayDialog> {
  @Override
  public Unbinder bind(Finder finder, ZimChargePayDialog target, Object source) {
    return new ZimChargePayDialog_ViewBinding<>(target, finder, source);
  }
}
