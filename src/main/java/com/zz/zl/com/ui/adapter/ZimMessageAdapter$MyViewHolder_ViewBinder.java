/*
 * Butter Knife binder for the adapter's row holder: bind hands the holder, finder and source to a
 * new ZimMessageMyViewHolderBinding and returns it as the Unbinder.
 */
package com.zz.zl.com.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimMessageAdapter$MyViewHolder_ViewBinder implements ViewBinder<ZimMessageAdapter.MyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimMessageAdapter.MyViewHolder target, Object source) {
    return new ZimMessageMyViewHolderBinding<>(target, finder, source);
  }
}
