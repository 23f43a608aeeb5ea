/*
 * Connects ButterKnife to the album activity: bind creates a ViewBinding from the target, finder
 * and source and returns it as the Unbinder.
 */
package com.zz.zl.com.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimAlbumActivity_yueduiwangluo_ViewBinder implements ViewBinder<ZimAlbumActivity_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimAlbumActivity_yueduiwangluo target, Object source) {
    return new ZimAlbumActivity_yueduiwangluo_ViewBinding<>(target, finder, source);
  }
}
